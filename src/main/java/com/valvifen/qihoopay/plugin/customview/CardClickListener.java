/*
 * Sends a click on a card row to CardListBuilder.highlightSelected, using the row's view id as the
 * row's index.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class CardClickListener implements View.OnClickListener {

	final CardListBuilder owner;

	CardClickListener(CardListBuilder builder) {
		this.owner = builder;
	}

	@Override
	public final void onClick(View view) {
		owner.highlightSelected(view.getId());
	}
}
