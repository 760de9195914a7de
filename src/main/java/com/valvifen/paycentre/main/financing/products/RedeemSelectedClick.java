/*
 * Redeem-pick handler that SelectAvailableClick puts on the buy button: it opens the redeem screen
 * for controller.selectedProduct and does nothing while nothing is picked.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingRedeemActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class RedeemSelectedClick extends ClickCallback {
    public RedeemSelectedClick(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onViewClick(View view) {
        CenFinancingProduct redeemedProduct = controller.selectedProduct;
        if (redeemedProduct != null) {
            // Unlike BuySelectedClick, this does not call resetSelection, so the page stays in
            // redeem-pick mode behind the redeem screen.
            Intent intent = CenFinancingRedeemActivity.newIntent(controller.activity, redeemedProduct.productId,
                    redeemedProduct.companyId);
            controller.activity.startActivity(intent);
        }
    }
}
