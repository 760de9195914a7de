/*
 * Click handler for the login panel's cancel button; it only dismisses the dialog and leaves the
 * activity running.
 */
package com.valvifen.paycentre.main.security;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class DismissClickListener extends ClickCallback {

    final SecurityLoginPanel panel;

    DismissClickListener(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onViewClick(View v) {
        panel.activity.dismissDialog();
    }
}
