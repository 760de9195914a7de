/*
 * Switches the bill header to the finance channel, which replaces the list fragment, then closes
 * the dropdown overlay.
 */
package com.valvifen.paycentre.main.bill;

import android.view.View;

final class FinanceTabClick implements View.OnClickListener {
	final BillTabHeader owner;
	FinanceTabClick(BillTabHeader owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		owner.showBillType(BillChannel.Finance);
		owner.activity.hideOverlay();
	}
}
