package com.valvifen.paycentre.main.lifeservice.views;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Retries from the error screen. It shows the full-screen loading state again before reloading, so
 * the load callback treats the result as an initial load.
 */
final class RetryClickListener extends ClickCallback {
    final RecordListFragment owner;

    RetryClickListener(RecordListFragment ovf) {
        owner = ovf;
    }

    @Override
    public final void onViewClick(View v) {
        owner.stateLayout.showLoading();
        owner.loader.load();
    }
}
