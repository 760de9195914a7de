/*
 * Opens the detail screen for the game the listener was built with.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.gamecenter.CenGameListItem;
import com.zentero.framework.ui.ClickCallback;

/**
 * A game (row, banner page or recommended tile): opens its detail.
 */
final class CenGameItemClickListener extends ClickCallback {
    final CenGameCenterActivity activity;
    final CenGameListItem item;

    CenGameItemClickListener(CenGameCenterActivity activity, CenGameListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onViewClick(View v) {
        // The item is fixed at construction, so each game view needs its own listener;
        // createIntent carries that item to the detail screen.
        activity.startActivity(CenGameCenterDetailActivity.createIntent(activity, item));
    }
}
