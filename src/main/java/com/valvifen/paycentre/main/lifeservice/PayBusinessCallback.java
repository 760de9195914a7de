/*
 * Parses the signed response's "record" into a pay business item and passes it on only when it has
 * content; otherwise status 8 goes through the base handling.
 */
package com.valvifen.paycentre.main.lifeservice;

import com.valvifen.paycentre.main.lifeservice.model.CenLSPayBusinessItem;

import org.json.JSONObject;

public final class PayBusinessCallback extends SignedBaseCallback {
	
	final LifeServiceParams params;
	final PayBusinessListener callback;
	
	public PayBusinessCallback(LifeServiceParams params, PayBusinessListener callback) {
		super();
		
		this.params = params;
		this.callback = callback;
	}
	
	/**
	 * Unlike the city and history callbacks, this one dismisses the activity's loading indicator
	 * in handleFinish.
	 */
	@Override
	public final void handleFinish() {
		params.activity.dismissLoading();
	}
	
	@Override
	public final void onFailure(int code, String desc) {
		callback.onFailure(desc);
	}
	
	@Override
	public final void onResult(boolean success, JSONObject json) {
		CenLSPayBusinessItem item = new CenLSPayBusinessItem(json.optJSONObject("record"));
		if (item.hasContent()) {
			callback.onPayLoaded(item);
		} else {
			handleStatus(8);
		}
	}
}
