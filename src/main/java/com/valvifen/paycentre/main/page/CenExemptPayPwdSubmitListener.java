package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Title bar back: saves changed settings (after the pay password) or leaves.
 */
final class CenExemptPayPwdSubmitListener extends ClickCallback {
    final CenExemptPayPwdActivity activity;

    CenExemptPayPwdSubmitListener(CenExemptPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.saveChangesOrFinish();
    }
}
