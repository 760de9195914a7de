/*
 * Parses the signed response's "data" array into history business items and hands the resulting
 * list to the listener. Transport failures forward only their description.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.paycentre.main.lifeservice.model.CenLSHistoryBusinessItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HistoryBusinessCallback extends SignedBaseCallback {
	
	final LifeServiceParams params;
	final HistoryListener callback;
	
	public HistoryBusinessCallback(LifeServiceParams params, HistoryListener callback) {
		super();
		
		this.params = params;
		this.callback = callback;
	}
	
	@Override
	public final void onFailure(int code, String desc) {
		callback.onFailure(desc);
	}
	
	@Override
	public final void onResult(boolean success, JSONObject json) {
		JSONArray adict = json.optJSONArray("data");
		// A missing or non-array "data" goes to status 8, and the listener gets no list at all.
		if (adict == null) {
			handleStatus(8);
			return;
		}
		
		List<CenLSHistoryBusinessItem> arr = new ArrayList<CenLSHistoryBusinessItem>();
		for (int i = 0; i < adict.length(); i++) {
			CenLSHistoryBusinessItem item = new CenLSHistoryBusinessItem(adict.optJSONObject(i));
			// Invalid entries are dropped, so an empty array or all-invalid entries still reach
			// onHistoryLoaded as an empty list.
			if (item.isValid()) {
				arr.add(item);
			}
		}
		callback.onHistoryLoaded(arr);
	}
}
