/*
 * Click handler bound to one record detail activity, which it finishes on click.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * The record detail's confirm button: closes the detail.
 */
final class RecordBackListener extends ClickCallback {
    final CenMobileChargeRecordDetailActivity activity;

    RecordBackListener(CenMobileChargeRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // Finishing returns to the screen below, with no result set here.
        activity.finish();
    }
}
