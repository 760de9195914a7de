/*
 * Button handler for the server message dialog; it finishes the transaction password activity
 * through the parent callback.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class TransactionPwdSuccessListener extends ClickCallback {
	final TransactionPwdCallback parent;

	TransactionPwdSuccessListener(TransactionPwdCallback callback) {
		parent = callback;
	}

	@Override
	public final void onViewClick(View view) {
		parent.activity.finish();
	}
}
