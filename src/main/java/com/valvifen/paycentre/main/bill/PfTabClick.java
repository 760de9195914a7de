/*
 * Switches the header to the PF channel's charge list, then closes the dropdown overlay.
 */
package com.valvifen.paycentre.main.bill;

import android.view.View;

final class PfTabClick implements View.OnClickListener {
	final BillTabHeader owner;
	PfTabClick(BillTabHeader owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		owner.showBillType(BillChannel.PF);
		owner.activity.hideOverlay();
	}
}
