/*
 * Submit guard for the buy page that calls submitBuy only when the entered amount passes every
 * check.
 */
package com.valvifen.paycentre.main.financing;

import android.text.TextUtils;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BuySubmitClickListener extends ClickCallback {
	
	final CenFinancingBuyActivity activity;
	
	BuySubmitClickListener(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		String buyAmount = activity.amountInput.getText().toString().trim();
		// Requires a trimmed, non-empty amount of at least 1, a chosen card, and a card eachLimit
		// that is either -1 (which skips the cap) or no lower than the amount. For example, 500
		// against an eachLimit of 300 does nothing.
		if (!TextUtils.isEmpty(buyAmount) &&
				Double.parseDouble(buyAmount) >= 1 &&
				activity.selectedBankcard != null &&
				(activity.selectedBankcard.eachLimit == -1 ||
				Double.parseDouble(buyAmount) <= activity.selectedBankcard.eachLimit)) {
			activity.submitBuy();
		}
	}
}
