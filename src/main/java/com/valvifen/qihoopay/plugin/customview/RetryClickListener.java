/*
 * Retry button callback for the failure prompt; a tap calls the update listener's onRetry when one
 * is set, otherwise nothing happens.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RetryClickListener extends ClickCallback {
	final UpdateDialog owner;

	RetryClickListener(UpdateDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onViewClick(View view) {
		if (owner.updateListener != null) {
			owner.updateListener.onRetry();
		}
	}
}
