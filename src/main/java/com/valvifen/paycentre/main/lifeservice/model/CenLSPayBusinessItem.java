/*
 * Parses a payment step: "content" into ordered key/value pairs, "inputs" into input items via the
 * factory, and "transparent" into a key/value map. One try covers all three arrays, so any
 * exception ends parsing where it occurs, and entries already added stay. hasContent is true when
 * contents or inputs holds something.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import com.zentero.framework.QLog;
import com.zentero.framework.util.KeyValuePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenLSPayBusinessItem implements Serializable {
	
	public List contents = new ArrayList();
	public List inputs = new ArrayList();
	public HashMap transparent = new HashMap();
	
	public CenLSPayBusinessItem(JSONObject jo) {
		if (jo != null) {
			try {
				JSONArray ja = jo.optJSONArray("content");
				if ((ja != null) && (ja.length() > 0)) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject subJo = ja.optJSONObject(i);
						// Only the first key of each object is used; an empty or null element
						// throws and stops parsing.
						Iterator it = subJo.keys();
						String key = (String) it.next();
						String value = subJo.optString(key);
						contents.add(new KeyValuePair(key, value));
					}
				}
				
				ja = jo.optJSONArray("inputs");
				if ((ja != null) && (ja.length() > 0)) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject inputJo = ja.optJSONObject(i);
						CenLSInputType inputType = CenLSInputType.PAYMENT;
						CenLSBaseInputItem inputItem = CenLSInputItemFactory.createInputItem(inputJo);
						if (inputItem != null) {
							inputs.add(inputItem);
						}
					}
				}
				
				ja = jo.optJSONArray("transparent");
				if ((ja != null) && (ja.length() > 0)) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject subJo = ja.optJSONObject(i);
						Iterator it = subJo.keys();
						String key = (String) it.next();
						String value = subJo.optString(key);
						// A repeated key overwrites the earlier value.
						transparent.put(key, value);
					}
				}
			} catch (Exception e) {
				QLog.logException(getClass().getSimpleName(), e);
			}
		}
	}
	
	public final boolean hasContent() {
		return !contents.isEmpty() || !inputs.isEmpty();
	}

}
