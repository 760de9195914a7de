/*
 * Handles one page of the order record query. It decodes and decompresses the "orders" payload
 * into record items that it appends to the shared RecordQuery, stores the continuation fields, and
 * reports the page to the listener. Code 9999 maps to onNoRecords; other messages and parse errors
 * go to status 8.
 */
package com.valvifen.paycentre.main.lifeservice;

import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.lifeservice.model.CenLSRecordItem;
import com.zentero.framework.QLog;
import com.zentero.framework.util.EncodeUtils;
import com.zentero.framework.util.CompressUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordCallback extends CenBaseResponseHandler {
	final RecordQuery query;
	private int page;
	
	public RecordCallback(RecordQuery rsp, int p) {
		// Passes true to the base handler, while the signed callbacks pass false.
		super(true);
		query = rsp;
		page = p;
	}
	
	@Override
	public final void onFailure(int code, String desc) {
		query.listener.onPageFailed(page, desc);
	}
	
	@Override
	public final void onMessage(String code, String desc) {
		if (TextUtils.equals(code, "9999")) {
			query.listener.onNoRecords(page);
		} else {
			handleStatus(8);
		}
	}
	
	@Override
	public final void onResult(boolean success, JSONObject json) {
		query.page = page;
		// Page 0 starts a fresh list, so a reload drops earlier records; later pages append.
		if (page == 0) {
			query.records.clear();
		}
		try {
			// An exception partway through leaves any items already appended and the page field
			// set, without calling onPageLoaded.
			String encrypted = json.optString("orders");
			byte[] bs = EncodeUtils.decode(encrypted);
			bs = CompressUtils.decompress(bs);
			String json_order = new String(bs);
			JSONArray records = new JSONArray(json_order);
			for (int i = 0; i < records.length(); i++) {
				CenLSRecordItem o = new CenLSRecordItem(records.optJSONObject(i));
				query.records.add(o);
			}
			// optString yields empty strings when stpos or stmon are absent.
			query.stPos = json.optString("stpos");
			query.stMon = json.optString("stmon");
			query.listener.onPageLoaded(query.page);
			// Advanced after notifying, so page then holds the next index; for example, loading
			// page 0 reports 0 and leaves page at 1.
			query.page += 1;
		} catch (Exception e) {
			QLog.error("CenLSRecordItem", e);
			handleStatus(8);
		}
	}
}
