package com.valvifen.paycentre.main.page;

import com.zentero.framework.ui.view.DismissCallback;

/**
 * End of the list reached: the game list comes whole in one reply, so the footer says there is
 * no more.
 */
final class CenGameCenterLoadMoreListener implements DismissCallback {
    final CenGameCenterActivity activity;

    CenGameCenterLoadMoreListener(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void initViews() {
        activity.refreshLayout.setNoMoreData();
    }
}
