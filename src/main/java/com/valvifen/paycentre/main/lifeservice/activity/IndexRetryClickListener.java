/*
 * Retry button that IndexDataListener builds after a history load fails; it reaches the index
 * activity through that listener.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class IndexRetryClickListener extends ClickCallback {
    final IndexDataListener parent;

    IndexRetryClickListener(IndexDataListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.stateView.showLoading();
        // Retry shows loading, then loads the history again.
        parent.activity.loadHistoryBusiness();
    }
}
