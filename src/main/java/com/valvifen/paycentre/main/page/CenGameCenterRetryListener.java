/*
 * A tap on the first-load error view's retry runs the activity's loadGames again.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Retry of a failed first load.
 */
final class CenGameCenterRetryListener extends ClickCallback {
    final CenGameCenterActivity activity;

    CenGameCenterRetryListener(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // Same entry as the initial load of the screen.
        activity.loadGames();
    }
}
