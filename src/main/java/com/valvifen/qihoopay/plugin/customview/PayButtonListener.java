/*
 * Pay button handler for BindCardPayDialog: on each click, hands the dialog and its payment type,
 * both fixed at construction, to startPayProcess.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class PayButtonListener extends ClickCallback {
    final BindCardPayDialog dialog;
    final String payType;

    PayButtonListener(BindCardPayDialog dialog, String payType) {
        this.dialog = dialog;
        this.payType = payType;
    }

    @Override
    public final void onViewClick(View view) {
        BindCardPayDialog.startPayProcess(this.dialog, this.payType);
    }
}
