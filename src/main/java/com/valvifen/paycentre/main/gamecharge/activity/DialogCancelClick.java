/*
 * Closes the activity's dialog when the user cancels the "open game" prompt shown after a
 * successful payment.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DialogCancelClick extends ClickCallback {
	final InstallCheckListener listener;

	DialogCancelClick(InstallCheckListener InstallCheckListener) {
		this.listener = InstallCheckListener;
	}

	@Override
	public final void onViewClick(View view) {
		this.listener.activity.dismissDialog();
	}
}
