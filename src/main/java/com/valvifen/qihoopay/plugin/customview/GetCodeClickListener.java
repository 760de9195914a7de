/*
 * Requests a new SMS code: shows the activity's loading dialog, then executes a copy of the
 * request stored by setSmsController, which must have been called first.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class GetCodeClickListener extends ClickCallback {
    final MessageConfirmDialog dialog;

    GetCodeClickListener(MessageConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        this.dialog.activity.showLoadingDialog();
        this.dialog.smsController.copy().execute();
    }
}
