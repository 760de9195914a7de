package com.valvifen.qihoopay.plugin;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Confirm button of the state dialog. A dialog that may not be cancelled tells of a failure the
 * pay cannot go on from, so confirming it ends the pay with a failure state.
 */
final class StateDialogListener extends ClickCallback {
    final RootActivity activity;
    final boolean cancelable;

    StateDialogListener(RootActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public final void onViewClick(View view) {
        activity.dismissMessageDialog();
        if (!cancelable) {
            activity.exitWithState(200);
        }
    }
}
