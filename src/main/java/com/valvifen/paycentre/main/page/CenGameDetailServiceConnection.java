/*
 * Receives the game download service's binder for the detail screen and stores it on the activity.
 * Only after that does it register the activity for this game's download events and start the
 * detail loading.
 */
package com.valvifen.paycentre.main.page;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvifen.paycentre.main.gamecenter.CenGameDownloadBinder;

/**
 * Bound to the download service: once connected, the detail follows the game's download and
 * loads the detail.
 */
final class CenGameDetailServiceConnection implements ServiceConnection {
    final CenGameCenterDetailActivity activity;

    CenGameDetailServiceConnection(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Assigned before the detail loader starts, so loading never begins without the binder.
        activity.downloadManager = (CenGameDownloadBinder) service;
        // Events are keyed by the game's package name, so the activity hears only about this game.
        activity.downloadManager.addListener(activity.gameItem.packageName, activity);
        CenGameCenterDetailActivity.initDetailLoader(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // After an unexpected disconnect the field stays null until the service is bound again.
        activity.downloadManager = null;
    }
}
