package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Turns password-free payment on or off on screen; it is saved when the screen is left.
 */
final class CenExemptPayPwdToggleListener extends ClickCallback {
    final CenExemptPayPwdActivity activity;

    CenExemptPayPwdToggleListener(CenExemptPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.updateExemptState(!activity.toggleView.isToggled());
    }
}
