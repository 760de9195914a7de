package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.main.gamecenter.CenGameDetailItem;
import com.valvifen.paycentre.main.gamecenter.GameDetailListener;

/**
 * Reply of the game detail request: shows the detail, or the error view with a retry.
 */
final class CenGameDetailCallback implements GameDetailListener {
    final CenGameCenterDetailActivity activity;

    CenGameDetailCallback(CenGameCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(CenGameDetailItem item) {
        activity.stateView.showNormal();
        CenGameCenterDetailActivity.showDetail(activity, item);
    }

    @Override
    public final void onError() {
        activity.stateView.showDefaultError(new CenGameDetailRetryListener(activity));
    }
}
