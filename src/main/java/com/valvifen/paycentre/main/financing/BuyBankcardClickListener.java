/*
 * Click callback for a bank card row. It closes the action sheet and, when the tapped view carries
 * a card as its tag, shows that card as the chosen one.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenFinancingBankcard;
import com.zentero.framework.ui.ClickCallback;

final class BuyBankcardClickListener extends ClickCallback {
	
	final CenFinancingBuyActivity activity;
	
	BuyBankcardClickListener(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissActionSheet();
		// A view tagged with anything else, or with nothing, only closes the sheet.
		if (view.getTag() instanceof CenFinancingBankcard) {
			CenFinancingBankcard card = (CenFinancingBankcard) view.getTag();
			activity.showBankcard(card);
		}
	}
}
