/*
 * Click callback holding the buy activity it was built with; each click calls that activity's
 * showBankcardList, ignoring which view was tapped.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BuyPayClickListener extends ClickCallback {
	
	final CenFinancingBuyActivity activity;
	
	BuyPayClickListener(CenFinancingBuyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.showBankcardList();
	}
}
