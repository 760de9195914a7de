/*
 * Builds the input item that matches the object's "type": edit, amount, text, calendar or list,
 * matched exactly and case-sensitively.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.text.TextUtils;

import com.zentero.framework.QLog;

import org.json.JSONObject;

public class CenLSInputItemFactory {
	
	static CenLSBaseInputItem createInputItem(JSONObject jo) {
		// A null object, an empty or unknown type, or an exception from a constructor all give
		// null, which callers skip.
		if ((jo != null) && !TextUtils.isEmpty(jo.optString("type"))) {
			String type = jo.optString("type");
			try {
				if (TextUtils.equals(type, "edit")) {
					return new CenLSEditInputItem(jo);
				} else if (TextUtils.equals(type, "amount")) {
					return new CenLSAmountInputItem(jo);
				} else if (TextUtils.equals(type, "text")) {
					return new CenLSTextInputItem(jo);
				} else if (TextUtils.equals(type, "calendar")) {
					return new CenLSCalendarInputItem(jo);
				} else if (TextUtils.equals(type, "list")) {
					return new CenLSListInputItem(jo);
				}
			} catch (Exception e) {
				QLog.logException(CenLSInputItemFactory.class.getSimpleName(), e);
			}
		}
		return null;
	}

}
