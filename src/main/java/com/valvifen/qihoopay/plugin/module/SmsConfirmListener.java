package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * The user agreed to pay by SMS: the pay SMS is sent, and the loading dialog waits for it.
 */
final class SmsConfirmListener extends ClickCallback {
    final SmsPayModule module;

    SmsConfirmListener(SmsPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.mContext.dismissMessageDialog();
        module.mContext.showLoadingDialog();
        SmsPayModule.sendSms(module);
    }
}
