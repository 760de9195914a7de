/*
 * Input item with a title and hint, each empty when absent, rendered by CenLSBusinessTextItemView;
 * the base constructor rejects a null object.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.content.Context;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.valvifen.paycentre.main.lifeservice.view.CenLSBusinessTextItemView;

import org.json.JSONObject;

public final class CenLSTextInputItem extends CenLSBaseInputItem {
	
	public String title;
	public String hint;

	CenLSTextInputItem(JSONObject jo) {
		super(jo);
		title = jo.optString("title");
		hint = jo.optString("hint");
	}

	@Override
	public final BusinessItemContract createView(Context context) {
		return new CenLSBusinessTextItemView(context, this);
	}

}
