/*
 * Lets the keyboard's Done action or the Enter key submit a charge by clicking the charge button.
 */
package com.valvifen.paycentre.main.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 充值页面的编辑监听器
 *
 */
final class ChargeEditorActionListener implements TextView.OnEditorActionListener {
    final CenChargeActivity activity;

    ChargeEditorActionListener(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, so the Enter check guards against null.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // The click happens only while the amount watcher has left the button enabled.
            if (activity.chargeButton.isEnabled()) {
                activity.chargeButton.performClick();
            }
        }
        // Returning true consumes the action even when no click was made.
        return true;
    }
}
