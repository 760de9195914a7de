package com.valvifen.paycentre.main.page;

import com.zentero.framework.ui.view.OnLoadMoreListener;

/**
 * End of the list reached: the next page of games.
 */
final class CenGameCenterLoadMoreListener implements OnLoadMoreListener {
    final CenGameCenterActivity activity;

    CenGameCenterLoadMoreListener(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.gameListLoader.loadPage();
    }
}
