/*
 * Handles taps on amount items: the tapped view's id is used as the item index, and the selection
 * in the owning layout moves to it.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class AmountClickListener implements View.OnClickListener {
	final ChooseAmountLayout layout;

	AmountClickListener(ChooseAmountLayout chooseamountlayout) {
		super();
		layout = chooseamountlayout;
	}

	@Override
	public final void onClick(View view) {
		int i = view.getId();
		// Tapping the item already selected does nothing. Otherwise the old index is cleared
		// first, then the new one is set.
		if (i != layout.selectedIndex) {
			layout.setItemSelected(layout.selectedIndex, false);
			layout.setItemSelected(i, true);
		}
	}
}
