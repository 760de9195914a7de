/*
 * Consumes every touch on a CoverLayout and, when hiding on touch-up is enabled, sets the cover
 * GONE on ACTION_UP. Because it returns true in all cases, the cover holds the touch whether or
 * not it hides.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.QLog;

final class CoverTouchListener implements View.OnTouchListener {
	final CoverLayout owner;
	final boolean hideOnTouchUp;

	CoverTouchListener(CoverLayout owner, boolean hideOnTouchUp) {
		this.owner = owner;
		this.hideOnTouchUp = hideOnTouchUp;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (this.hideOnTouchUp) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				QLog.debug("CoverLayout", "not catch it -- ACTION_UP");
				owner.setVisibility(View.GONE);
			}
		}
		return true;
	}
}
