package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Cancel button of the download prompt. It forwards to onCancel when a listener is set.
 */
final class CancelClickListener extends ClickCallback {
	final UpdateDialog owner;

	CancelClickListener(UpdateDialog paramUpdateDialog) {
		this.owner = paramUpdateDialog;
	}

	@Override
	public final void onViewClick(View paramView) {
		if (owner.updateListener != null) {
			owner.updateListener.onCancel();
		}
	}
}
