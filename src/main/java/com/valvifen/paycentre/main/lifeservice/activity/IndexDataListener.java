/*
 * Receives the index screen's history load: a list goes to showHistory, and a failure shows the
 * default error view, whose retry reloads history through IndexRetryClickListener.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import java.util.List;

import com.valvifen.paycentre.main.lifeservice.HistoryListener;

final class IndexDataListener implements HistoryListener {
    final CenLSIndexActivity activity;

    IndexDataListener(CenLSIndexActivity act) {
        activity = act;
    }

    @Override
    public final void onFailure(String message) {
        activity.stateView.showDefaultError(new IndexRetryClickListener(this));
    }

    @Override
    public final void onHistoryLoaded(List historyItems) {
        activity.showHistory(historyItems);
    }
}
