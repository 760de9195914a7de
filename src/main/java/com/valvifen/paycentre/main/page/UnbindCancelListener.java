/*
 * Cancel button of the unbind dialog: it only closes the dialog, so the card stays bound and no
 * request is sent.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class UnbindCancelListener extends ClickCallback {
    final CenChargeBankCardActivity activity;

    UnbindCancelListener(CenChargeBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.dismissDialog();
    }
}
