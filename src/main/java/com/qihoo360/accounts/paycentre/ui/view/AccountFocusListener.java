/*
 * On gaining focus, shows the account field's clear button only when the field already holds text;
 * losing focus changes nothing.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.View;

final class AccountFocusListener implements View.OnFocusChangeListener {

	final QAccountEditText accountInput;

	AccountFocusListener(QAccountEditText v) {
		accountInput = v;
	}

	@Override
	public final void onFocusChange(View view, boolean focus) {
		if (focus) {
			// Reads the inner input view rather than the wrapper, so an empty field such as ""
			// gives length 0 and keeps the button INVISIBLE.
			String text1 = accountInput.inputView.getText().toString();
			accountInput.clearButton.setVisibility(text1.length() > 0 ? View.VISIBLE
					: View.INVISIBLE);
		}
	}
}
