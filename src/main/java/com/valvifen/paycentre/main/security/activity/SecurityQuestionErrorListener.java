/*
 * Shows a message from the security question flow as a short toast, then calls setFocusedState on
 * the activity's answer field.
 */
package com.valvifen.paycentre.main.security.activity;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.security.ErrorMessageCallback;

final class SecurityQuestionErrorListener implements ErrorMessageCallback {

	final CenSetSecurityQuestionActivity activity;

	SecurityQuestionErrorListener(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMessage(String message) {
		ToastHelper.makeToast(this.activity, message, Toast.LENGTH_SHORT).show();
		this.activity.answerEdit.setFocusedState();
	}
}
