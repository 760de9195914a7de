/*
 * Turns the signed response's "record" object into a city business item and hands it to the
 * listener only when it validates; otherwise status 8 goes through the base handler. Transport
 * failures forward only their description.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessItem;

import org.json.JSONObject;

public final class CityBusinessCallback extends SignedBaseCallback {
	
	final LifeServiceParams params;
	final CityBusinessListener callback;
	
	public CityBusinessCallback(LifeServiceParams params, CityBusinessListener callback) {
		super();
		
		this.params = params;
		this.callback = callback;
	}
	
	@Override
	public final void onFailure(int code, String desc) {
		callback.onFailure(desc);
	}
	
	@Override
	public final void onResult(boolean success, JSONObject json) {
		CenLSCityBusinessItem item = new CenLSCityBusinessItem(json.optJSONObject("record"));
		if (item.isValid()) {
			callback.onCityLoaded(item);
		} else {
			handleStatus(8);
		}
	}
}
