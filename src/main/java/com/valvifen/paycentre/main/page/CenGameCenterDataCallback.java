/*
 * Reacts to the game list loader's result and tells a first load from a refresh by
 * activity.refreshLayout, which is null until the first success. The first success finds the
 * refresh layout, wires the refresh and load-more listeners, adds the banner and recommend headers
 * and sets the list adapter. Later successes only end the refresh and rebind the recommended
 * games. Both paths then notify the banner and list adapters. Errors give a full-screen retry
 * before the first success and a toast afterwards.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.gamecenter.GameListListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

/**
 * The game list arrived: the first time it builds the list (banner, recommended games, rows);
 * a pull to refresh only redraws them.
 */
final class CenGameCenterDataCallback implements GameListListener {
    final CenGameCenterActivity activity;

    CenGameCenterDataCallback(CenGameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // The state view switches to the content in both cases.
        activity.stateView.showNormal();
        if (activity.refreshLayout == null) {
            activity.refreshLayout = (RefreshViewLayout) activity.findViewById(R.id.game_center_refresh_layout);
            activity.refreshLayout.setOnRefreshListener(activity.refreshCallback,
                    new PullRefreshHeader(activity, HeaderTheme.LIGHT));
            activity.refreshLayout.setOnLoadMoreListener(activity.pageListener,
                    new LoadMoreFooterAdapter(activity));
            activity.listView = activity.refreshLayout.getRefreshableView(RefreshListView.class);
            activity.listView.setVerticalScrollBarEnabled(false);
            // The banner goes first, then the recommended panel, both above the game rows.
            activity.listView.addHeaderView(CenGameCenterActivity.createBannerView(activity));
            activity.listView.addHeaderView(CenGameCenterActivity.createRecommendView(activity));
            activity.listView.setAdapter(activity.gameListAdapter);
        } else {
            activity.refreshLayout.refreshSucceeded();
            // On a refresh the recommended tiles are rebound to the new list; on the first load
            // they come fresh from createRecommendView above.
            activity.recommendPanel.bindGames();
        }
        activity.bannerAdapter.notifyDataSetChanged();
        activity.gameListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String msg) {
        if (activity.refreshLayout == null) {
            // No list exists yet, so the whole screen becomes an error view whose retry starts the
            // load again.
            activity.stateView.showDefaultError(new CenGameCenterRetryListener(activity));
        } else {
            activity.refreshLayout.refreshFailed();
            // The old list stays visible; only the refresh header fails and the message is shown
            // as a toast.
            ToastHelper.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
