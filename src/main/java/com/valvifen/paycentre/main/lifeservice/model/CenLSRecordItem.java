/*
 * An order record read key by key: title, id, status, time, amount and description go to fields,
 * and every other key is kept in extras as a key/value pair. The status is private and exposed
 * only through isSuccess.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.text.TextUtils;

import com.zentero.framework.util.KeyValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CenLSRecordItem implements Serializable {
	
	public String title;
	public String orderId;
	public String orderTime;
	public String amount;
	public String desc;
	public List extras;
	
	private String status;
	
	public CenLSRecordItem(JSONObject jo) {
		Iterator it;
		if (jo != null) {
			// extras stays null when the record is built from a null object.
			extras = new ArrayList();
			it = jo.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (TextUtils.equals(key, "order_title")) {
					title = jo.optString(key);
				} else if (TextUtils.equals(key, "order_id")) {
					orderId = jo.optString(key);
				} else if (TextUtils.equals(key, "order_status")) {
					status = jo.optString(key);
				} else if (TextUtils.equals(key, "order_time")) {
					orderTime = jo.optString(key);
				} else if (TextUtils.equals(key, "amount")) {
					amount = jo.optString(key);
				} else if (TextUtils.equals(key, "desc")) {
					desc = jo.optString(key);
				} else {
					extras.add(new KeyValuePair(key, jo.optString(key)));
				}
			}
		}
	}
	
	public final boolean isSuccess() {
		// Matches "s" case-insensitively, so "S" and "s" succeed and a missing status fails.
		return status != null && TextUtils.equals(status.toLowerCase(Locale.US), "s");
	}

}
