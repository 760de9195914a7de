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
		
		activity.stateLayout.showError(new BuyRetryClickListener(this), content);
	}
	
	@Override
	public final void onResult(boolean result, JSONObject jsonObject) {
		super.onResult(result, jsonObject);
		try {
			String pageCode = jsonObject.getString("page_code");
			if ("P01".equals(pageCode)) {
				activity.loaded = false;
				CenFinancingBuyActivity.access$1600(activity, jsonObject);
			} else if ("P02".equals(pageCode)) {
				activity.loaded = false;
				CenFinancingBuyActivity.access$1900(activity, jsonObject);
				CenFinancingBuyActivity.access$1800(activity);
			} else if ("P03".equals(pageCode)) {
				activity.loaded = true;
				CenFinancingBuyActivity.access$2100(activity, jsonObject);
			}
		} catch (JSONException e) {
			QLog.error("CenFinancingBuyActivity", "", e);
			notifyError(8);
		}
	}
	
}
