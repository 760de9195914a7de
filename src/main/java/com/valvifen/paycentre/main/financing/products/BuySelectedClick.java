/*
 * Pick-mode buy handler: buys the product that ProductSelectionListener last stored in
 * controller.selectedProduct, and does nothing when none is picked.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingBuyActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class BuySelectedClick extends ClickCallback {
    public BuySelectedClick(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onViewClick(View view) {
        CenFinancingProduct product = controller.selectedProduct;
        if (product != null) {
            // Resetting first clears selectedProduct and restores the default buttons, so the page
            // is back in its normal state on return; the local variable still holds the product.
            controller.resetSelection();
            Intent intent = CenFinancingBuyActivity.createIntent(controller.activity, product.productId, product.companyId);
            controller.activity.startActivity(intent);
        }
    }
}
