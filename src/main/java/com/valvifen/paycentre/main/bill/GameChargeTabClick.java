/*
 * Switches the header to the game charge channel, which loads the record fragment, then closes the
 * dropdown overlay.
 */
package com.valvifen.paycentre.main.bill;

import android.view.View;

final class GameChargeTabClick implements View.OnClickListener {
	final BillTabHeader owner;
	GameChargeTabClick(BillTabHeader owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showBillType(BillChannel.GameCharge);
		owner.activity.hideOverlay();
	}
}
