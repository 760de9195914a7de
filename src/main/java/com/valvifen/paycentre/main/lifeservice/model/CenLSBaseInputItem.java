/*
 * Base of the JSON-built input items: it reads "name", throws on a null object, and each subclass
 * supplies the view that renders it.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.content.Context;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class CenLSBaseInputItem implements Serializable {
	
	public String name;
	
	CenLSBaseInputItem(JSONObject jo) {
		if (jo != null) {
			name = jo.optString("name");
		} else {
			throw new RuntimeException();
		}
	}
	
	public abstract BusinessItemContract createView(Context context);

}
