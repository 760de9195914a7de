/*
 * Enter-key handler for the login password field. It hides the keyboard, puts the cursor at the
 * end of the password and calls LoginView.login.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;

/** 回车键时提交登录 */
final class LoginKeyListener implements View.OnKeyListener {

	final LoginView loginView;

	LoginKeyListener(LoginView v) {
		loginView = v;
	}

	@Override
	public final boolean onKey(View view, int key, KeyEvent event) {
		boolean singleKey = false;
		// Only KEYCODE_ENTER is handled; every other key returns false so the field still
		// processes it.
		if (key == KeyEvent.KEYCODE_ENTER) {
			com.qihoo360.accounts.paycentre.ui.util.UiHelper.hideSoftInput(loginView.context, loginView.passwordInput);
			// Selection at the text length puts the cursor after the last character, for example
			// at index 6 for a six-character password.
			loginView.passwordInput.setSelection(loginView.passwordInput.getText().toString().length());
			loginView.login();
			singleKey = true;
		}
		return singleKey;
	}
}
