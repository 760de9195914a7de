/*
 * Back handler for the mobile password setup: during the confirm step it returns to first entry
 * via restartEntry, otherwise it closes the activity.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SetMobilePwdBackListener extends ClickCallback {
	final CenSetMobileTransactionPwdActivity activity;

	SetMobilePwdBackListener(CenSetMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		if (activity.confirming) {
			activity.restartEntry();
		} else {
			activity.finish();
		}
	}
}
