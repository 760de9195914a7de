package com.valvifen.qihoopay.plugin.module;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a face value of the selected card and slides the overlay away. Filler rows and values
 * below the order amount are ignored.
 */
final class AmountItemClickListener implements AdapterView.OnItemClickListener {
	AmountItemClickListener(GameCardClickListener clickListener) {
		super();
		this.owner = clickListener;
	}

	final GameCardClickListener owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameCardModule module = owner.owner;
		if (position < module.selectedCard.amtList.length) {
			int amount = Integer.parseInt(module.selectedCard.amtList[position]);
			if (amount < module.minAmount) {
				return;
			}
			module.setAmount(amount);
			module.hideOverlay(module.createHideAnimation());
		}
	}
}
