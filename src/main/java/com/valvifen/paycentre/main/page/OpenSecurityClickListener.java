/*
 * Opens the security login panel as a dialog from the gesture-login screen. A new panel is created
 * on each click and shown with false as its flag.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityLoginPanel;

final class OpenSecurityClickListener extends com.zentero.framework.ui.ClickCallback {
    final CenGestureLoginActivity activity;

    OpenSecurityClickListener(CenGestureLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        new SecurityLoginPanel(activity).showDialog(false);
    }
}
