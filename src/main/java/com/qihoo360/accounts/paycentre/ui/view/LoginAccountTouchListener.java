/*
 * On touch, moves focus to the login page's account input and opens the soft keyboard. It does not
 * consume the event.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class LoginAccountTouchListener implements View.OnTouchListener {

	final LoginView loginView;

	LoginAccountTouchListener(LoginView v) {
		loginView = v;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		com.qihoo360.accounts.paycentre.ui.util.UiHelper.requestFocus(loginView.accountInput.getInputView());
		com.qihoo360.accounts.paycentre.ui.util.UiHelper.showSoftInput(loginView.context, loginView.accountInput.getInputView());
		// Returning false lets the touched view go on with its normal touch handling.
		return false;
	}
}
