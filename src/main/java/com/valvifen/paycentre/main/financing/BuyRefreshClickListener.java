/*
 * Click callback holding the buy activity; each click first calls dismissActionSheet and then
 * startBindCard on it, in that order, ignoring the tapped view.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BuyRefreshClickListener extends ClickCallback {
	
	final CenFinancingBuyActivity activity;
	
	BuyRefreshClickListener(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dismissActionSheet();
		activity.startBindCard();
	}
}
