/*
 * Lets the keyboard submit the flow-charge form by clicking the activity's submit button from the
 * editor action callback.
 */
package com.valvifen.paycentre.main.page;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FlowChargeEditorActionListener implements TextView.OnEditorActionListener {

    final CenMyDiscountFlowChargeDetailActivity activity;

    FlowChargeEditorActionListener(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done action or an Enter key event submits, but only while the button is enabled.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (this.activity.submitButton.isEnabled()) {
                // performClick runs the button's own click handler, so a keyboard submit follows
                // the same path as a tap.
                this.activity.submitButton.performClick();
            }
            // Both paths return true, so every editor action on this field is consumed here.
            return true;
        }

        return true;
    }
}
