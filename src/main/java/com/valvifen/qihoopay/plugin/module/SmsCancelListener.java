package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * The user didn't want to pay by SMS: no SMS is sent and the pay button works again.
 */
final class SmsCancelListener extends ClickCallback {
    final SmsPayModule module;

    SmsCancelListener(SmsPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.mContext.dismissMessageDialog();
        module.payButton.setEnabled(true);
    }
}
