package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Pays from the SIM card chosen in the chooser (simSlot, the first one unless changed).
 */
final class SimPayClickListener extends ClickCallback {
    final SmsPayModule module;

    SimPayClickListener(SmsPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.mContext.dismissMessageDialog();
        module.startSmsPay();
    }
}
