/*
 * Text watcher that shows the login view's password clear button while the password input holds
 * text, and removes it with GONE when the input is empty.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameClearWatcher implements TextWatcher {

	final LoginView loginView;

	UsernameClearWatcher(LoginView v) {
		loginView = v;
	}

	@Override
	public final void afterTextChanged(Editable textEditIt) {
		// The password input is read directly instead of the Editable argument, so the result
		// depends only on that field.
		if (loginView.passwordInput.getText().toString().length() > 0) {
			loginView.passwordClear.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the button from layout, so it takes no space while the password is
			// empty.
			loginView.passwordClear.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence change, int start, int before, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence change, int start, int before, int after) {
	}
}
