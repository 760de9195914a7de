/*
 * Receives digits from the password keyboard and mirrors them into the dialog's password field as
 * mask characters.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.widget.Toast;

import cn.pp.pwdkeyboard.PwdKeyboardListener;

import com.valvifen.qihoopay.plugin.R;

final class PwdInputListener implements PwdKeyboardListener {
	final MessageConfirmDialog dialog;

	PwdInputListener(MessageConfirmDialog messageconfirmdialog) {
		super();
		dialog = messageconfirmdialog;
	}

	@Override
	public final void onPasswordInput(String s, int i, int j) {
		// Only a third argument of 1 is handled. With fewer than 6 digits a toast is shown, and
		// the field and the pending code are left unchanged.
		if (j == 1) {
			if (i < 6) {
				ToastUtils.makeToastFromResId(dialog.activity,
						R.string.palm_nopwd,
						Toast.LENGTH_SHORT).show();
			} else {
				// Show one mask character per entered digit
				String tmp = "";
				// With i = 6 the field shows six asterisks. The cursor goes to the end, and the
				// raw input is kept in pendingCode.
				for (int k = 0; k < i; k++) {
					tmp += "*";
				}
				dialog.passwordInput.setText(tmp);
				dialog.passwordInput.setSelection(dialog.passwordInput.length());
				dialog.pendingCode = s;
			}
		}
	}
}
