/*
 * Click handler for the Alipay app option. It forwards to ZfbPayModule.payByZfb, which does all
 * the work.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Pays with the Alipay app.
 */
final class ZfbWayClickListener extends ClickCallback {
    final ZfbPayModule module;

    ZfbWayClickListener(ZfbPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.payByZfb();
    }
}
