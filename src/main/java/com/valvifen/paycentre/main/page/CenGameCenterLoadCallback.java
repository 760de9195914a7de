/*
 * Handles the result of a further page. On success it redraws the rows and finishes the load-more
 * footer, marking it done when hasMore is false. On failure it only lets the footer show the
 * failure.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.main.gamecenter.PageListener;

/**
 * A further page of games: the rows are appended; the footer stops once there is no more.
 */
final class CenGameCenterLoadCallback implements PageListener {
    final CenGameCenterActivity activity;

    CenGameCenterLoadCallback(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageLoaded(int page, boolean hasMore) {
        // Redrawn even when refreshLayout is null, since the adapter reads the loader's list.
        activity.gameListAdapter.notifyDataSetChanged();
        if (activity.refreshLayout != null) {
            activity.refreshLayout.loadMoreSucceeded();
            if (!hasMore) {
                activity.refreshLayout.setNoMoreData();
            }
        }
    }

    @Override
    public final void onPageError(int page, String msg) {
        // The message is not shown; only the footer reports the failure.
        if (activity.refreshLayout != null) {
            activity.refreshLayout.loadMoreFailed();
        }
    }
}
