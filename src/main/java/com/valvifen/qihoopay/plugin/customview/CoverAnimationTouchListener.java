/*
 * Consumes every touch on a CoverLayout. When hiding on touch-up is enabled, it hides the cover on
 * ACTION_UP. If an animation is given and the cover has a child, it plays that animation on the
 * first child, which ends with the cover GONE; otherwise it sets the cover GONE at once.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.zentero.framework.QLog;

final class CoverAnimationTouchListener implements View.OnTouchListener {
	final CoverLayout owner;
	final boolean hideOnTouchUp;
	final Animation animation;

	CoverAnimationTouchListener(CoverLayout owner, boolean hideOnTouchUp, Animation animation) {
		this.owner = owner;
		this.hideOnTouchUp = hideOnTouchUp;
		this.animation = animation;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (this.hideOnTouchUp) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				QLog.debug("CoverLayout", "not catch it -- ACTION_UP -- animation");
				if (animation != null && owner.getChildCount() > 0) {
					owner.playHideAnimation(animation);
				} else {
					owner.setVisibility(View.GONE);
				}
			}
		}
		return true;
	}
}
