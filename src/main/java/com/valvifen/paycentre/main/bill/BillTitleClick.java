/*
 * Closes the channel dropdown overlay when its title bar is tapped, leaving the selected channel
 * unchanged.
 */
package com.valvifen.paycentre.main.bill;

import android.view.View;

final class BillTitleClick implements View.OnClickListener {
	final BillTabHeader owner;
	BillTitleClick(BillTabHeader owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View view) {
		owner.activity.hideOverlay();
	}
}
