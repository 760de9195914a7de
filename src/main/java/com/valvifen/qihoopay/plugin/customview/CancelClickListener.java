/*
 * Forwards a click on the update dialog's negative button to its listener's onCancel, and does
 * nothing while no listener is set.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CancelClickListener extends ClickCallback {
	final UpdateDialog owner;

	CancelClickListener(UpdateDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onViewClick(View view) {
		if (owner.updateListener != null) {
			owner.updateListener.onCancel();
		}
	}
}
