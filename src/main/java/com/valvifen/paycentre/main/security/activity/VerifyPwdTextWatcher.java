/*
 * Enables the verify screen's next button once the password field has at least 6 characters and
 * disables it below that, so a 5-character entry cannot be submitted.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class VerifyPwdTextWatcher implements TextWatcher {
	final CenVerifyTransactionPwdActivity activity;
	final Button button;

	VerifyPwdTextWatcher(CenVerifyTransactionPwdActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void afterTextChanged(Editable editable) {
		button.setEnabled(editable.length() >= 6);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
