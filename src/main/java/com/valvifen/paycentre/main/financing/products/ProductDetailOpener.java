/*
 * Selection callback that bindInfo installs as the ProductSelector's selectionListener. It opens
 * the detail screen of whatever product the selector reports, using the controller's activity.
 * Because a null product would throw here, the selector must pass a non-null one.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;

import com.valvifen.paycentre.main.financing.CenFinancingProductDetailActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;

final class ProductDetailOpener implements SelectionListener {
    public ProductDetailOpener(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onSelected(CenFinancingProduct product) {
        Intent intent = CenFinancingProductDetailActivity.newIntent(controller.activity, product.productName,
                product.productId, product.companyId);
        controller.activity.startActivity(intent);
    }
}
