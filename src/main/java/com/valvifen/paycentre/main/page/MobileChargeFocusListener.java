/*
 * Passes the phone field's focus changes to the activity, which shows or hides the contact control
 * to match.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

final class MobileChargeFocusListener implements View.OnFocusChangeListener {
    final CenMobileChargeActivity activity;

    MobileChargeFocusListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.activity.updateContactVisibility(hasFocus);
    }
}
