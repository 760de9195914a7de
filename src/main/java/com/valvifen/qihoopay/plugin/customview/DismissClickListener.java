/*
 * Closes the dialog when the attached view is clicked.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DismissClickListener extends ClickCallback {
	final MessageConfirmDialog dialog;
	
	DismissClickListener(MessageConfirmDialog messageconfirmdialog) {
		super();
		dialog = messageconfirmdialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
