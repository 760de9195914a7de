package com.valvifen.paycentre.main.page;

import com.zentero.framework.ui.view.RefreshListener;

/**
 * Pull to refresh: loads the game list from the server, not from the cache.
 */
final class CenGameCenterRefreshListener implements RefreshListener {
    final CenGameCenterActivity activity;

    CenGameCenterRefreshListener(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.gameListLoader.load(true);
    }
}
