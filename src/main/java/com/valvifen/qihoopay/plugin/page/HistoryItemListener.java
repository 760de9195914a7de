package com.valvifen.qihoopay.plugin.page;

import android.view.View;

/**
 * The delete button of a history row (its tag is the row's position) drops the account from the
 * list; with none left the list and its button go away.
 */
final class HistoryItemListener implements View.OnClickListener {

    final LoginActivity activity;

    HistoryItemListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int position = ((Integer) view.getTag()).intValue();
        if (position < 0 || position >= activity.loginInfos.size()) {
            return;
        }
        activity.loginInfos.remove(position);
        activity.adapter.notifyDataSetChanged();
        if (activity.loginInfos.isEmpty()) {
            activity.hideOverlay();
            activity.moreLayout.setVisibility(View.GONE);
        }
    }
}
