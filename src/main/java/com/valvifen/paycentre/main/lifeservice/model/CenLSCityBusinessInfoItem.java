/*
 * One business in a city's list: type, name and icon come from "btype", "bname" and "bicon", plus
 * the usable units parsed from "unit".
 */
package com.valvifen.paycentre.main.lifeservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenLSCityBusinessInfoItem implements Serializable {
	
	public String type;
	public String name;
	public String icon;
	public List units = new ArrayList();
	
	public CenLSCityBusinessInfoItem(JSONObject jo) {
		if (jo != null) {
			type = jo.optString("btype");
			name = jo.optString("bname");
			icon = jo.optString("bicon");
			
			JSONArray ja = jo.optJSONArray("unit");
			// Null JSON or a missing array leaves units empty. Units with neither inputs nor an
			// error message are dropped, and hasUnits lets the parent drop the whole business.
			for (int i = 0; ja != null && i < ja.length(); i++) {
				CenLSCityBusinessUnitItem unit = new CenLSCityBusinessUnitItem(ja.optJSONObject(i));
				if (unit.isUsable()) {
					units.add(unit);
				}
			}
		}
	}
	
	public final boolean hasUnits() {
		return !units.isEmpty();
	}

}
