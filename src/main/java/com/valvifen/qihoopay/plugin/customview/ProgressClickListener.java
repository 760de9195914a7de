/*
 * Callback for the download-progress button; a tap calls the update listener's onRetry, the same
 * call as the failure retry button, when a listener is set.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ProgressClickListener extends ClickCallback {
	final UpdateDialog owner;

	ProgressClickListener(UpdateDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onViewClick(View view) {
		if (owner.updateListener != null) {
			owner.updateListener.onRetry();
		}
	}
}
