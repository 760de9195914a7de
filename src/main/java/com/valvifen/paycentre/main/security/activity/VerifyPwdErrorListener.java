/*
 * Error callback for password verification: it toasts the message on the verify screen and calls
 * setFocusedState on its password field.
 */
package com.valvifen.paycentre.main.security.activity;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.security.ErrorMessageCallback;

final class VerifyPwdErrorListener implements ErrorMessageCallback {

	final VerifyPwdClickListener parent;

	VerifyPwdErrorListener(VerifyPwdClickListener listener) {
		parent = listener;
	}

	@Override
	public final void onMessage(String message) {
		ToastHelper.makeToast(parent.activity, message, Toast.LENGTH_SHORT)
				.show();
		parent.activity.mPwdInput.setFocusedState();
	}
}
