/*
 * Tap handler that dismisses the mobile password activity's current dialog, regardless of which
 * view was tapped.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class MobilePwdRefreshListener extends ClickCallback {
	final CenMobileTransactionPwdActivity activity;

	MobilePwdRefreshListener(CenMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
	}
}
