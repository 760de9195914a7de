/*
 * Tracks the picked item for the pick modes. A null view clears controller.selectedProduct and
 * disables buy; any other view stores its product and enables buy, which BuySelectedClick or
 * RedeemSelectedClick then acts on.
 */
package com.valvifen.paycentre.main.financing.products;

import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;

final class ProductSelectionListener implements ProductItemListener {
    public ProductSelectionListener(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onItemSelected(CenFinancingProductItemView view) {
        if (view == null) {
            controller.buyButton.setEnabled(false);
            controller.selectedProduct = null;
        } else {
            controller.buyButton.setEnabled(true);
            controller.selectedProduct = view.getProduct();
        }
    }
}
