/*
 * Response handler for loading the buy page that routes on the reply's page_code. P01 starts user
 * verification, P02 parses the agreements and then starts card binding, and P03 shows the buy
 * form; any other code changes nothing.
 */
package com.valvifen.paycentre.main.financing;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyInfoCallback extends CenBaseResponseHandler {
	
	final CenFinancingBuyActivity activity;
	
	BuyInfoCallback(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(int statusCode, String content) {
		super.onFailure(statusCode, content);
		
		// The error view's retry reaches the activity through this callback and reloads the buy
		// info.
		activity.stateLayout.showError(new BuyRetryClickListener(this), content);
	}
	
	@Override
	public final void onResult(boolean result, JSONObject jsonObject) {
		super.onResult(result, jsonObject);
		try {
			String pageCode = jsonObject.getString("page_code");
			if ("P01".equals(pageCode)) {
				// loaded stays false until P03 arrives, so a bind-card failure broadcast received
				// before then closes the page.
				activity.loaded = false;
				activity.startVerifyUser(jsonObject);
			} else if ("P02".equals(pageCode)) {
				activity.loaded = false;
				activity.parseAgreements(jsonObject);
				activity.startBindCard();
			} else if ("P03".equals(pageCode)) {
				activity.loaded = true;
				activity.showBuyInfo(jsonObject);
			}
		} catch (JSONException e) {
			QLog.error("CenFinancingBuyActivity", "", e);
			handleStatus(8);
		}
	}
	
}
