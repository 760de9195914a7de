/*
 * Holds a game's detail fields read from a JSON record. A null record leaves every string field
 * null and the picture list empty.
 */
package com.valvifen.paycentre.main.gamecenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenGameDetailItem {
	public String detailDesc;
	public String appVersion;
	public String appSize;
	public List pictures = new ArrayList();

	public CenGameDetailItem(JSONObject json) {
		if (null != json) {
			this.detailDesc = json.optString("detail_desc");
			this.appVersion = json.optString("app_version");
			this.appSize = json.optString("app_size");
			JSONArray pics = json.optJSONArray("picture");
			if (null != pics) {
				// Only non-empty picture URLs are kept, in the array's order.
				for (int i = 0; i < pics.length(); i++) {
					String url = pics.optString(i);
					if (!TextUtils.isEmpty(url)) {
						this.pictures.add(url);
					}
				}
			}
		}
	}
}
