package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Checks the Jun card typed in and pays with it.
 */
final class JunCardClickListener extends ClickCallback {
    final JunCardModule module;

    JunCardClickListener(JunCardModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.submitPay();
    }
}
