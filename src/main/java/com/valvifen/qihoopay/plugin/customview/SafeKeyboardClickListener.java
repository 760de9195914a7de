/*
 * Opens a new secure keyboard dialog on each click and routes its input back to the owning dialog.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.text.TextUtils;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;
import com.yeepay.safekeyboard.SafeKeyboardDialog;

final class SafeKeyboardClickListener extends ClickCallback {
	final MessageConfirmDialog dialog;

	SafeKeyboardClickListener(MessageConfirmDialog messageconfirmdialog) {
		super();
		dialog = messageconfirmdialog;
	}

	@Override
	public final void onClick(View view) {
		SafeKeyboardDialog keyboardDialog = new SafeKeyboardDialog(dialog.activity, true,
				TextUtils.getTrimmedLength(dialog.passwordInput.getText()) > 0);
		keyboardDialog.setOnInputListener(new SafeKeyboardInputListener(this));
		// Touches outside the keyboard do not close it, so the user must dismiss it from the
		// keyboard itself.
		keyboardDialog.setCanceledOnTouchOutside(false);
		keyboardDialog.show();
	}
}
