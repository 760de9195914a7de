/*
 * A past business entry read key by key: "btype", "desc" and "code" go to fields, and every other
 * key goes into extras as a string. That includes "name", which is not matched here. The entry is
 * valid only when both btype and desc are non-empty.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class CenLSHistoryBusinessItem implements Serializable {
	
	public String btype;
	public String code;
	public String desc;
	public String name;
	public HashMap extras = new HashMap();
	
	public CenLSHistoryBusinessItem(JSONObject jo) {
		Iterator it;
		if (jo != null) {
			it = jo.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				if (TextUtils.equals(key, "btype")) {
					btype = jo.optString(key);
				} else if (TextUtils.equals(key, "desc")) {
					desc = jo.optString(key);
				} else if (TextUtils.equals(key, "code")) {
					code = jo.optString(key);
				} else {
					extras.put(key, jo.optString(key));
				}
			}
		}
	}
	
	public final boolean isValid() {
		return (!TextUtils.isEmpty(btype) && !TextUtils.isEmpty(desc));
	}

}
