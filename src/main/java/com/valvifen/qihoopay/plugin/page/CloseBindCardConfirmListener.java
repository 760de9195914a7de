package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Leaving quick pay: the full page with every pay mode is built.
 */
final class CloseBindCardConfirmListener extends ClickCallback {

    final MainActivity activity;

    CloseBindCardConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        activity.dismissMessageDialog();
        MainActivity.clearDialogShowing(activity, false);
        activity.showPayPage(null);
    }
}
