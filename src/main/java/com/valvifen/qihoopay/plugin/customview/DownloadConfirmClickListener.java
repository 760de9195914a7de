/*
 * Forwards a click on the download prompt's positive button to the dialog's update listener as
 * onConfirm; with no listener set the click does nothing.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DownloadConfirmClickListener extends ClickCallback {
	final UpdateDialog owner;

	DownloadConfirmClickListener(UpdateDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onViewClick(View v) {
		if (owner.updateListener != null) {
			owner.updateListener.onConfirm();
		}
	}
}
