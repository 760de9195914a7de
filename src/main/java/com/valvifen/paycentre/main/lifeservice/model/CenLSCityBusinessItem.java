/*
 * Parses a city's business configuration: a version string plus "business_list". That list arrives
 * as encoded, compressed text, which is decoded, decompressed and read as a JSON array of
 * businesses. Only businesses with units are kept, and parse returns an item only when both the
 * version and the list are non-empty.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.text.TextUtils;

import com.zentero.framework.QLog;
import com.zentero.framework.util.EncodeUtils;
import com.zentero.framework.util.CompressUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenLSCityBusinessItem implements Serializable {
	
	public String configVersion;
	public List businessList;
	
	private String rawJson;
	
	public CenLSCityBusinessItem(JSONObject jo) {
		if (jo != null) {
			rawJson = jo.toString();
			try {
				configVersion = jo.optString("config_version");
				// configVersion is read first, so a failure here can leave a version with a null
				// list, which isValid then rejects. The bytes become text with the platform's
				// default charset.
				String decompressJson = new String(CompressUtils.decompress(EncodeUtils.decode(jo.optString("business_list"))));
				JSONArray ja = new JSONArray(decompressJson);
				businessList = new ArrayList();
				for (int i = 0; i < ja.length(); i++) {
					CenLSCityBusinessInfoItem item = new CenLSCityBusinessInfoItem(ja.optJSONObject(i));
					if (item.hasUnits()) {
						businessList.add(item);
					}
				}
			} catch (Exception e) {
				QLog.logException(getClass().getSimpleName(), e);
			}
		}
	}
	
	public static CenLSCityBusinessItem parse(String json) {
		try {
			// Unparseable JSON and an invalid item both end in null.
			CenLSCityBusinessItem item = new CenLSCityBusinessItem(new JSONObject(json));
			if (item.isValid()) {
				return item;
			}
		} catch (Exception e) {
			QLog.logException(CenLSCityBusinessItem.class.getSimpleName(), e);
		}
		return null;
	}
	
	public final boolean isValid() {
		return !TextUtils.isEmpty(configVersion) && businessList != null && !businessList.isEmpty();
	}
	
	@Override
	public String toString() {
		// Returns the whole input object as JSON text, or null if the item was built from null.
		return rawJson;
	}
}
