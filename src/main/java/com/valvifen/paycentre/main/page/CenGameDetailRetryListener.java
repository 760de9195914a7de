/*
 * A tap on the detail error view's retry makes the detail request again through the activity.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Retry of a failed detail load.
 */
final class CenGameDetailRetryListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailRetryListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.loadGameDetail();
    }
}
