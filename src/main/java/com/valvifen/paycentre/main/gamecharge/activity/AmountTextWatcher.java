/*
 * Mirrors the typed charge amount into the amount view after each edit. Empty text or zero becomes
 * -1, which the amount view turns into the first preset, and any other integer is passed on as a
 * custom amount.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AmountTextWatcher implements TextWatcher{
	final CenGameChargeActivity activity;
	AmountTextWatcher(CenGameChargeActivity ui) {
		activity = ui;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String current = activity.inputView.getEditText().getText().toString();
		// Example: clearing the field or typing "0" sends -1, so the amount falls back to
		// AMOUNTS[0], which is 5. Typing "25" sends 25.
		if (TextUtils.isEmpty(current)) {
			activity.amountView.setAmount(-1);
		} else {
			int intValue = Integer.valueOf(current);
			if (intValue == 0) {
				activity.amountView.setAmount(-1);
			} else {
				activity.amountView.setAmount(intValue);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
