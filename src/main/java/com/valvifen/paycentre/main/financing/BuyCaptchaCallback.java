/*
 * Response handler for the purchase captcha step. On success it reads a token and a mobile number
 * from the reply and opens the captcha screen with a purchase action already marked verified. On
 * failure it shows the server's message as a toast.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.PurchaseCaptchaAction;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyCaptchaCallback extends CenBaseResponseHandler {
	
	final CenFinancingBuyActivity activity;
	
	BuyCaptchaCallback(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(int statusCode, String content) {
		super.onFailure(statusCode, content);
		// Loading is dismissed first on both paths, so the spinner never stays over the toast or
		// the next screen.
		activity.dismissLoading();
		ToastHelper.makeToast(activity, content, Toast.LENGTH_SHORT)
			.show();
	}

	@Override
	public final void onResult(boolean result, JSONObject jsonObject) {
		super.onResult(result, jsonObject);
		
		activity.dismissLoading();
		try {
			// Both keys are required: a missing one throws before any intent is built, so the
			// captcha screen is not opened and the base handler gets status 8.
			String token = jsonObject.getString("token");
			String mobile = jsonObject.getString("mobile");
			
			PurchaseCaptchaAction action = new PurchaseCaptchaAction(token);
			action.setMobile(mobile);
			action.markVerified(true);
			Intent intent = new Intent(activity, CenCaptchaActivity.class);
			intent.putExtra("security_action", action);
			activity.startActivity(intent);
		} catch (JSONException e) {
			QLog.error("CenFinancingBuyActivity", "", e);
			handleStatus(8);
		}
	}
	
}
