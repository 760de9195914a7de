/*
 * Touch listener that consumes each event and sets the cover to GONE on ACTION_UP.
 */
package com.valvifen.paycentre.main.customview;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.QLog;

final class CoverLayoutHideListener implements View.OnTouchListener {
	final CoverLayout coverLayout;
	CoverLayoutHideListener(CoverLayout self){ this.coverLayout = self; }		
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			QLog.debug("CoverLayout", "not catch it -- ACTION_UP");
			// 拦截一次性事件
			coverLayout.setVisibility(View.GONE);
		}
		// True even for DOWN and MOVE, so the whole gesture stays on the cover until the lift
		// hides it.
		return true;
	}
}
