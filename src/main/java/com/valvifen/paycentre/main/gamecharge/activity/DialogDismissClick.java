/*
 * Closes the activity's dialog when the user cancels the "download game" prompt shown after a
 * successful payment.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DialogDismissClick extends ClickCallback {
	final InstallCheckListener listener;

	DialogDismissClick(InstallCheckListener InstallCheckListener) {
		this.listener = InstallCheckListener;
	}

	@Override
	public final void onViewClick(View view) {
		this.listener.activity.dismissDialog();
	}

}
