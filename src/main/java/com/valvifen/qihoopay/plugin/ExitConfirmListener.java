package com.valvifen.qihoopay.plugin;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * The user gave up the pay: the caller is told with a failure state and the page closes.
 */
final class ExitConfirmListener extends ClickCallback {
    final RootActivity activity;

    ExitConfirmListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View view) {
        activity.dismissMessageDialog();
        activity.exitWithState(200);
        activity.finish();
    }
}
