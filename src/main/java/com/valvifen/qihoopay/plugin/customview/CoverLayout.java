package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Full-size cover that swallows touches and hides itself when a finger lifts.
 */
public final class CoverLayout extends RelativeLayout {
	/**
	 * 构造方法 显示隐藏的时候不带消失动画
	 */
	public CoverLayout(Context context, boolean hideWhenTouchUp) {
		super(context);
		// Hiding follows hideWhenTouchUp, so a touch-up hides the cover only when it is true.
		setOnTouchListener(new CoverTouchListener(this, hideWhenTouchUp));
	}

	/**
	 * 构造方法 在隐藏的时候可以传消失动画
	 */
	public CoverLayout(Context context, boolean hideWhenTouchUp, Animation animation) {
		super(context);
		setOnTouchListener(new CoverAnimationTouchListener(this, hideWhenTouchUp, animation));
	}

	/**
	 * 播放隐藏动画
	 */
	public final void playHideAnimation(Animation animation) {
		// Only the first child animates, and the cover itself goes GONE when the animation ends.
		// At least one child must exist.
		animation.setAnimationListener(new HideOnAnimationEndListener(this));
		getChildAt(0).startAnimation(animation);
	}
}
