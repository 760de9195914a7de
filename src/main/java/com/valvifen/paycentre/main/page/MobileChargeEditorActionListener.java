/*
 * Lets the keyboard's done action or the Enter key trigger the activity's selected-amount button,
 * but only while that button is enabled.
 */
package com.valvifen.paycentre.main.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class MobileChargeEditorActionListener implements TextView.OnEditorActionListener {
    final CenMobileChargeActivity activity;

    MobileChargeEditorActionListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions usually arrive with a null event, so the null check lets the done action
        // pass while the Enter key is matched by key code.
        if ((actionId == EditorInfo.IME_ACTION_DONE)
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (this.activity.selectedAmountButton.isEnabled()) {
                this.activity.selectedAmountButton.performClick();
            }
        }
        // Always returning true marks every editor action as handled, so no default IME behaviour
        // runs.
        return true;
    }
}
