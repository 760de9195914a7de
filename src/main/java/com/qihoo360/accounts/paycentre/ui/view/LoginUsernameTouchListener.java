/*
 * On touch, moves focus to the login page's password input and opens the soft keyboard. It does
 * not consume the event.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class LoginUsernameTouchListener implements View.OnTouchListener {

	final LoginView loginView;

	LoginUsernameTouchListener(LoginView v) {
		loginView = v;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		com.qihoo360.accounts.paycentre.ui.util.UiHelper.requestFocus(loginView.passwordInput);
		com.qihoo360.accounts.paycentre.ui.util.UiHelper.showSoftInput(loginView.context, loginView.passwordInput);
		// Returning false leaves the touch to the view's own handling.
		return false;
	}
}
