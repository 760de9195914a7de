/*
 * Tap handler that verifies the trimmed password through SecurityUtils.verifyPayPwd, passing
 * VerifyPwdRunnable and VerifyPwdErrorListener as its callbacks and true as the last argument.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class VerifyPwdClickListener extends ClickCallback {
	final CenVerifyTransactionPwdActivity activity;

	VerifyPwdClickListener(CenVerifyTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		SecurityUtils.verifyPayPwd(activity, activity.mPwdInput.getText().toString().trim(), new VerifyPwdRunnable(this), new VerifyPwdErrorListener(this), true);
	}
}
