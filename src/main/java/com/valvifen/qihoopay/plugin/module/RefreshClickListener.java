/*
 * Forwards the refresh control's click to QCoinBigModule.refreshBalance. This class only passes
 * the click on.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Asks the server for the Q-coin balance again.
 */
final class RefreshClickListener extends ClickCallback {
    final QCoinBigModule module;

    RefreshClickListener(QCoinBigModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.refreshBalance();
    }
}
