/*
 * Handles the confirm button of MessageConfirmDialog. When the callback is a ResultCallback and a
 * card form exists, it submits the form, whose values come back through MapResultListener;
 * otherwise it calls onComplete directly.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ConfirmClickListener extends ClickCallback {
    final MessageConfirmDialog dialog;

    ConfirmClickListener(MessageConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        if (dialog.confirmCallback instanceof ResultCallback && dialog.cardForm != null) {
            dialog.cardForm.submit();
        } else {
            dialog.confirmCallback.onComplete();
        }
    }
}
