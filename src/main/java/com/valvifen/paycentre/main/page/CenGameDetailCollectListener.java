package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Action button of a game not downloaded: asks for the APK address and downloads it.
 */
final class CenGameDetailCollectListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailCollectListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.downloadManager.requestAndDownload(activity.gameItem);
    }
}
