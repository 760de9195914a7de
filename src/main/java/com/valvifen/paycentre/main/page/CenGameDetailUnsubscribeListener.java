/*
 * Resumes the paused download of the detail screen's game through the bound download manager.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Action button of a paused download: resumes it.
 */
final class CenGameDetailUnsubscribeListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailUnsubscribeListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // false asks pauseOrResume to resume; the pause listener passes true.
        activity.downloadManager.pauseOrResume(activity.gameItem, false);
    }
}
