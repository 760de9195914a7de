/*
 * Click handler for the Alipay mobile web option. It calls ZfbPayModule.payByZfbWap and nothing
 * else.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Pays on Alipay's mobile web page.
 */
final class ZfbWapWayClickListener extends ClickCallback {
    final ZfbPayModule module;

    ZfbWapWayClickListener(ZfbPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.payByZfbWap();
    }
}
