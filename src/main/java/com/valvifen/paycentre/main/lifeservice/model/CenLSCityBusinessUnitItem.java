/*
 * One unit of a business: name, code, an optional error message, and the input items the factory
 * builds from "inputs".
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenLSCityBusinessUnitItem implements Serializable {

	public String name;
	public String code;
	public String errorMsg;
	public List inputs;
	
	public CenLSCityBusinessUnitItem(JSONObject jo) {
		if (jo != null) {
			name = jo.optString("name");
			code = jo.optString("code");
			errorMsg = jo.optString("error_msg");
			
			JSONArray ja = jo.optJSONArray("inputs");
			// inputs stays null when the array is missing or empty; entries the factory cannot
			// build are skipped.
			if ((ja != null) && (ja.length() > 0)) {
				inputs = new ArrayList();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject inputJo = ja.optJSONObject(i);
					CenLSInputType inputType = CenLSInputType.QUERY;
					CenLSBaseInputItem inputItem = CenLSInputItemFactory.createInputItem(inputJo);
					if (inputItem != null) {
						inputs.add(inputItem);
					}
				}
			}
		}
	}
	
	/**
	 * A unit with no inputs still counts as usable if it carries an error message.
	 */
	public final boolean isUsable() {
		return ((inputs != null) && (!inputs.isEmpty())) || (!TextUtils.isEmpty(errorMsg));
	}
	
	public final boolean hasNoError() {
		return TextUtils.isEmpty(errorMsg);
	}
	
}
