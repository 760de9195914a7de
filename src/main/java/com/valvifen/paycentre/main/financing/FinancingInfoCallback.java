/*
 * Response handler for the financing home page. A successful reply is parsed into a
 * CenFinancingInfo, stored on the activity and then shown. A failure shows an error in the given
 * state view, with an OwnerClickListener tied to this callback.
 */
package com.valvifen.paycentre.main.financing;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingInfo;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class FinancingInfoCallback extends CenBaseResponseHandler {
	
	final CenFinancingActivity activity;
	final CenStateViewLayout stateView;
	
	FinancingInfoCallback(CenFinancingActivity activity, CenStateViewLayout stateView) {
		this.activity = activity;
		this.stateView = stateView;
	}
	
	@Override
	public final void onFailure(int statusCode, String content) {
		super.onFailure(statusCode, content);
		stateView.showError(new OwnerClickListener(this), content);
	}

	@Override
	public final void onResult(boolean result, JSONObject jsonObject) {
		super.onResult(result, jsonObject);
		try {
			// The field is set before showFinancingInfo runs, since that call is given only the
			// activity. If parsing throws, the old value stays and status 8 is handled.
			activity.financingInfo = new CenFinancingInfo(jsonObject);
			CenFinancingActivity.showFinancingInfo(activity);
		} catch (JSONException e) {
			QLog.logException("CenFinancingActivity", e);
			handleStatus(8);
		}
	}
	
}
