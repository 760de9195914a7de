/*
 * Reset handler for the second button in either pick mode: it only calls resetSelection to restore
 * the default buttons and does not reload data.
 */
package com.valvifen.paycentre.main.financing.products;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RefreshClick extends ClickCallback {
    public RefreshClick(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onViewClick(View view) {
        controller.resetSelection();
    }
}
