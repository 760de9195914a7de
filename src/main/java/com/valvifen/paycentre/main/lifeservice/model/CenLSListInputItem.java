/*
 * List input item: a title plus "extra_info" entries turned into key/value pairs, rendered by
 * BillPickerItemView.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.content.Context;

import com.valvifen.paycentre.main.lifeservice.view.BillPickerItemView;
import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.zentero.framework.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CenLSListInputItem extends CenLSBaseInputItem {
	
	public String title;
	public List extraInfo = new ArrayList();

	CenLSListInputItem(JSONObject jo) {
		super(jo);
		title = jo.optString("title");
		JSONArray ja = jo.optJSONArray("extra_info");
		// A missing array leaves extraInfo empty. Non-object entries are skipped, and a missing
		// key or value becomes an empty string.
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject eo = ja.optJSONObject(i);
				if (eo != null) {
					extraInfo.add(new KeyValuePair(eo.optString("key"), eo.optString("value")));
				}
			}
		}
	}

	@Override
	public final BusinessItemContract createView(Context context) {
		return new BillPickerItemView(context, this);
	}

}
