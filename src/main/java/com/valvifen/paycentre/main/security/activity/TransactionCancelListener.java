/*
 * Confirm handler that dismisses the dialog, then finishes the CenTransactionPwdActivity it was
 * built with.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * 确认放弃设置支付密码
 */
final class TransactionCancelListener extends ClickCallback {
	final CenTransactionPwdActivity activity;

	TransactionCancelListener(CenTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onViewClick(View view) {
		activity.dismissDialog();
		activity.finish();
	}
}
