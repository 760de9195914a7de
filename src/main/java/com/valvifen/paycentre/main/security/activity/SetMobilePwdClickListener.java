/*
 * Tap handler for the mobile password next button; it delegates to the activity's static
 * submitMobilePwd.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SetMobilePwdClickListener extends ClickCallback {
	final CenSetMobileTransactionPwdActivity activity;

	SetMobilePwdClickListener(CenSetMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		CenSetMobileTransactionPwdActivity.submitMobilePwd(activity);
	}
}
