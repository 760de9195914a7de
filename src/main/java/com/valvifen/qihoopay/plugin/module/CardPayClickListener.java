/*
 * Forwards a click on the Q-coin card pay control to QCoinCardBigModule.requestPay. The module is
 * fixed at construction, and this class does nothing else.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Pays with the Q-coin card typed in.
 */
final class CardPayClickListener extends ClickCallback {
    final QCoinCardBigModule module;

    CardPayClickListener(QCoinCardBigModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.requestPay();
    }
}
