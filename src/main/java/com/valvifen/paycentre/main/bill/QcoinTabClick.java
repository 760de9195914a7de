/*
 * Switches the header to the QCoin channel's charge list, then closes the dropdown overlay.
 */
package com.valvifen.paycentre.main.bill;

import android.view.View;

final class QcoinTabClick implements View.OnClickListener {
	final BillTabHeader owner;
	QcoinTabClick(BillTabHeader owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		owner.showBillType(BillChannel.QCoin);
		owner.activity.hideOverlay();
	}
}
