/*
 * Places the history list as an overlay lined up under the account field, working out its offset
 * from window coordinates.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Opens the list of accounts logged in before, just under the account field.
 */
final class MoreClickListener implements View.OnClickListener {

    final LoginActivity activity;

    MoreClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int[] fieldPos = new int[2];
        int[] rootPos = new int[2];
        activity.accountEdit.getLocationInWindow(fieldPos);
        activity.rootView.getLocationInWindow(rootPos);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                activity.accountEdit.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both positions are in window coordinates, so their difference is the field's offset
        // inside the root. A field at (40, 300) and a root at (0, 100), with a field height of 80,
        // give leftMargin 40 and topMargin 280.
        params.leftMargin = fieldPos[0] - rootPos[0];
        params.topMargin = fieldPos[1] - rootPos[1] + activity.accountEdit.getHeight();
        activity.layoutParams = params;
        activity.showOverlay(activity.listView, params);
    }
}
