/*
 * Opens the password keyboard when the field is clicked.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import cn.pp.exception.PwdKeyboardException;
import cn.pp.pwdkeyboard.PwdKeyboard;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;

final class PwdKeyboardClickListener extends ClickCallback {
	final MessageConfirmDialog dialog;
	final PwdKeyboard keyboard;

	PwdKeyboardClickListener(MessageConfirmDialog messageconfirmdialog,
			PwdKeyboard pwdkeyboard) {
		super();
		dialog = messageconfirmdialog;
		keyboard = pwdkeyboard;
	}

	@Override
	public final void onClick(View view) {
		try {
			keyboard.show();
		} catch (PwdKeyboardException e) {
			QLog.error("MessageConfirmDialog", "PwdKeyboardException", e);
		}
	}
}
