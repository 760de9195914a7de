/*
 * Cancel handler for SafetyAppDialog: a click only dismisses the dialog on the activity it was
 * built with.
 */
package com.valvifen.paycentre.main.security;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;

final class SafetyAppCancelClick extends ClickCallback {

    final CenRootActivity activity;

    SafetyAppCancelClick(CenRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.dismissDialog();
    }
}
