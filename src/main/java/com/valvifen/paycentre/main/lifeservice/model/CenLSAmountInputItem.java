/*
 * Amount input item: parses like an edit item, adds the "range" string (empty when absent) and is
 * rendered by RangeInputItemView.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.content.Context;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.valvifen.paycentre.main.lifeservice.view.RangeInputItemView;

import org.json.JSONObject;

public final class CenLSAmountInputItem extends CenLSEditInputItem {
	
	public String range;
	
	CenLSAmountInputItem(JSONObject jo) {
		super(jo);
		range = jo.optString("range");
	}

	@Override
	public final BusinessItemContract createView(Context context) {
		return new RangeInputItemView(context, this);
	}

}
