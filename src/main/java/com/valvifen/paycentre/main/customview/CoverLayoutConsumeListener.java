/*
 * Touch listener that logs each event and returns true for it, so the cover consumes every touch
 * and never hides itself.
 */
package com.valvifen.paycentre.main.customview;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.QLog;

final class CoverLayoutConsumeListener implements View.OnTouchListener {
	final CoverLayout coverLayout;
	
	CoverLayoutConsumeListener(CoverLayout coverLayout){ this.coverLayout = coverLayout; }
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		QLog.debug("CoverLayout", "I catch it");
		// --不撤销
		return true;
	}
}
