/*
 * Retry action for a failed buy-info load; it reaches the activity through the failing callback
 * and reloads.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BuyRetryClickListener extends ClickCallback {
	
	final BuyInfoCallback parent;
	
	BuyRetryClickListener(BuyInfoCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View view) {
		parent.activity.loadBuyInfo();
	}
}
