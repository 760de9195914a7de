/*
 * Applies a card-type choice from the overlay list. A real card row becomes the selected card, and
 * the overlay content slides down with CardTypeHideAnimationListener attached to the hide
 * animation.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

final class GameCardItemClickListener implements AdapterView.OnItemClickListener {
	GameCardItemClickListener(GameCardClickListener clickListener) {
		super();
		this.owner = clickListener;
	}

	final GameCardClickListener owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the blank filler rows that GameCardAdapter adds beyond the card list are
		// ignored.
		if (position < owner.owner.mContext.payConfig.gCard.cards.size()) {
			owner.owner.setSelectedCard(owner.owner.mContext.payConfig.gCard.cards.get(position));
			Animation hideAnim = owner.owner.createHideAnimation();
			hideAnim.setAnimationListener(new CardTypeHideAnimationListener(this));

			if (owner.owner.overlay.getChildCount() > 0) {
				View content = owner.owner.overlay.getChildAt(0);
				content.startAnimation(hideAnim);
			}
		}
	}
}
