/*
 * Sets its CoverLayout GONE once the hide animation ends, so the cover stays visible while the
 * animation plays; start and repeat events are ignored.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	final CoverLayout owner;

	HideOnAnimationEndListener(CoverLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		owner.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
		// do nothing
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		// do nothing
	}
}
