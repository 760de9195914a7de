/*
 * Watches horizontal drags on the last guide page. A leftward drag longer than 15 dp, measured
 * from finger-down to finger-up or cancel, calls the activity's backClickListener.
 */
package com.valvifen.paycentre.main.page;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.util.AppUtils;

final class GuidePagerTouchListener implements View.OnTouchListener {
    final GuidePagerAdapter adapter;
    /**
     * X position of the last ACTION_DOWN. It is only meaningful after a down event on this view.
     */
    private float downX;

    GuidePagerTouchListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float upX = event.getX();
            // A negative difference means the finger moved left. A down at 500 and an up at 400
            // give -100.
            if (upX - downX < 0) {
                // The 15 dp threshold goes through AppUtils.dip2px, so the required distance in
                // pixels grows with screen density.
                if (Math.abs(upX - downX) > AppUtils.dip2px(adapter.activity.getApplicationContext(), 15f)) {
                    adapter.activity.backClickListener.onClick(null);
                }
            }
        }
        // Returning true consumes every event, including the down, so this view keeps receiving
        // the rest of the gesture.
        return true;
    }
}
