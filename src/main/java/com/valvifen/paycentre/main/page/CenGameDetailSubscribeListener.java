/*
 * Pauses the running download of the detail screen's game through the bound download manager.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Action button while the download runs: pauses it.
 */
final class CenGameDetailSubscribeListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailSubscribeListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // true asks pauseOrResume to pause; the resume listener passes false.
        activity.downloadManager.pauseOrResume(activity.gameItem, true);
    }
}
