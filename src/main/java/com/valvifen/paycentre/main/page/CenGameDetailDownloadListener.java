package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Action button of a downloaded game: installs the APK (a broken file is dropped).
 */
final class CenGameDetailDownloadListener extends ClickCallback {
    final CenGameCenterDetailActivity activity;

    CenGameDetailDownloadListener(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.downloadManager.discardInvalidFile(activity.gameItem);
    }
}
