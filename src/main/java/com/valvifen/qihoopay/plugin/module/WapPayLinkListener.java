package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Offers the SMS wap pay (OTSMS) in a dialog, from the SMS pay view.
 */
final class WapPayLinkListener extends ClickCallback {
    final SmsPayModule module;

    WapPayLinkListener(SmsPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        if (module.wapPayModule == null) {
            module.wapPayModule = new MsgWapPayModule(module.mContext);
        }
        module.wapPayModule.showWapDialog(module.payButton);
    }
}
