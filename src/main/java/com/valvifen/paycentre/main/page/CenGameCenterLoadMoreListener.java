package com.valvifen.paycentre.main.page;

import com.zentero.framework.ui.view.DismissCallback;

/**
 * End of the list reached: the next page of games.
 */
final class CenGameCenterLoadMoreListener implements DismissCallback {
    final CenGameCenterActivity activity;

    CenGameCenterLoadMoreListener(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void initViews() {
        activity.gameListLoader.loadPage();
    }
}
