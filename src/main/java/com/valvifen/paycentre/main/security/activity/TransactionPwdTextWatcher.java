/*
 * Enables the transaction password next button only while the field holds 6 or more characters;
 * for example, 5 disables it and 6 enables it.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class TransactionPwdTextWatcher implements TextWatcher {
	final CenTransactionPwdActivity activity;

	TransactionPwdTextWatcher(CenTransactionPwdActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
		activity.nextButton.setEnabled(editable.length() >= 6);
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
