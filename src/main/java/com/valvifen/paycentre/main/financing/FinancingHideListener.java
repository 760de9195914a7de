/*
 * Click handler that hides the overlay view given at construction and, through
 * removeCallbacksAndMessages(null), drops every pending message and runnable on the activity's
 * noticeHandler, not just one what-code.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class FinancingHideListener extends ClickCallback {

    final CenFinancingActivity activity;
    final View overlayView;

    FinancingHideListener(CenFinancingActivity activity, View overlayView) {
        this.activity = activity;
        this.overlayView = overlayView;
    }

    @Override
    public void onViewClick(View v) {
        overlayView.setVisibility(View.GONE);
        activity.noticeHandler.removeCallbacksAndMessages(null);
    }
}
