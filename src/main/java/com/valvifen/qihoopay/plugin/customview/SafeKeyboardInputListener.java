/*
 * Mirrors every secure keyboard change into the dialog's password field as mask characters.
 */
package com.valvifen.qihoopay.plugin.customview;

import com.yeepay.safekeyboard.SafeKeyboardListener;

final class SafeKeyboardInputListener implements SafeKeyboardListener {
	final SafeKeyboardClickListener listener;

	SafeKeyboardInputListener(SafeKeyboardClickListener safekeyboardclicklistener) {
		super();
		listener = safekeyboardclicklistener;
	}

	@Override
	public final void onPasswordChanged(String s, int i) {
		// Show one mask character per entered digit
		String tmp = "";
		for (int k = 0; k < i; k++) {
			tmp += "*";
		}
		listener.dialog.passwordInput.setText(tmp);
		listener.dialog.passwordInput.setSelection(listener.dialog.passwordInput.length());
		listener.dialog.pendingCode = s;
	}
}
