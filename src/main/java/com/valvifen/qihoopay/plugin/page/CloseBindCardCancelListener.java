/*
 * Answers the cancel choice of the leave-quick-pay question. That dialog is dismissed, and the
 * quick-pay dialog is rebuilt from the mode and message carried here.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Staying with quick pay: the quick-pay dialog is shown again.
 */
final class CloseBindCardCancelListener extends ClickCallback {

    final MainActivity activity;
    final String mode;
    final String message;

    CloseBindCardCancelListener(MainActivity activity, String mode, String message) {
        this.activity = activity;
        this.mode = mode;
        this.message = message;
    }

    @Override
    public final void onViewClick(View view) {
        activity.dismissMessageDialog();
        // It gets the same mode and message as before, so the dialog shows the same content again.
        MainActivity.showBindCardPayDialog(activity, mode, message);
    }
}
