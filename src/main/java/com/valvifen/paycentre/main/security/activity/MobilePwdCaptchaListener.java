/*
 * Opens the captcha screen whenever the bound view is tapped, passing a new TransactionPwdAction
 * object as its security_action extra; this mobile password activity is not finished and stays
 * beneath it.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.TransactionPwdAction;
import com.zentero.framework.ui.ClickCallback;

final class MobilePwdCaptchaListener extends ClickCallback {
	final CenMobileTransactionPwdActivity activity;

	MobilePwdCaptchaListener(CenMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		Intent intent = new Intent(activity, CenCaptchaActivity.class);
		intent.putExtra("security_action", new TransactionPwdAction());
		activity.startActivity(intent);
	}
}
