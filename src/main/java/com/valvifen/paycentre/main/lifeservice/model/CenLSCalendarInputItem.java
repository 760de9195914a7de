/*
 * Input item that carries only the base "name" and is rendered by a month picker view; the base
 * constructor rejects a null object.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.content.Context;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.valvifen.paycentre.main.lifeservice.view.MonthPickerItemView;

import org.json.JSONObject;

public final class CenLSCalendarInputItem extends CenLSBaseInputItem {

	CenLSCalendarInputItem(JSONObject jo) {
		super(jo);
	}

	@Override
	public final BusinessItemContract createView(Context context) {
		return new MonthPickerItemView(context, this);
	}

}
