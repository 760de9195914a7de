/*
 * Text watcher that shows the login view's captcha clear button while the captcha input holds
 * text. Otherwise it removes the button with GONE.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordClearWatcher implements TextWatcher {

	final LoginView loginView;

	PasswordClearWatcher(LoginView v) {
		loginView = v;
	}

	@Override
	public final void afterTextChanged(Editable textEit) {
		// The captcha input is read directly, not the Editable passed in, so the result depends
		// only on that field's content.
		if (loginView.captchaInput.getText().toString().length() > 0) {
			loginView.captchaClear.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the button's layout space, whereas INVISIBLE would keep it.
			loginView.captchaClear.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence change, int start, int before, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence change, int start, int before, int after) {
	}
}
