/*
 * When the card type list's slide-out animation ends, this hides the overlay of the object three
 * owner links up from the item click listener, passing null to hideOverlay.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.animation.Animation;

/**
 * Hides the overlay once the card type list has slid away.
 */
final class CardTypeHideAnimationListener implements Animation.AnimationListener {
	CardTypeHideAnimationListener(GameCardItemClickListener itemClickListener) {
		super();
		this.owner = itemClickListener;
	}

	final GameCardItemClickListener owner;

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Start and repeat do nothing, so the hide happens only after the animation has finished.
		owner.owner.owner.hideOverlay(null);
	}
}
