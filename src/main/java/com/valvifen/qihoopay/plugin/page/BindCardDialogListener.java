package com.valvifen.qihoopay.plugin.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Cancel on the quick-pay dialog: closes it and asks whether to leave quick pay.
 */
final class BindCardDialogListener extends ClickCallback {

    final MainActivity activity;
    final String mode;
    final String message;

    BindCardDialogListener(MainActivity activity, String mode, String message) {
        this.activity = activity;
        this.mode = mode;
        this.message = message;
    }

    @Override
    public final void onViewClick(View view) {
        activity.loadingDialog2.dismiss();
        MainActivity.showCloseBindCardDialog(activity, mode, message);
    }
}
