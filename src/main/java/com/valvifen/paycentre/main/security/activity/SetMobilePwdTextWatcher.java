/*
 * Watches the mobile password field and disables the next button as soon as the text becomes
 * empty; non-empty text never enables it here, since enabling is left to
 * SetMobilePwdInputListener.
 */
package com.valvifen.paycentre.main.security.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SetMobilePwdTextWatcher implements TextWatcher {
	final CenSetMobileTransactionPwdActivity activity;

	SetMobilePwdTextWatcher(CenSetMobileTransactionPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable)) {
			activity.nextButton.setEnabled(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
