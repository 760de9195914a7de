/*
 * Opens the detail screen for the product fixed at construction, which FinancingInfoPanel takes
 * from its first record and binds to both the rate and income figures.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingProductDetailActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class ProductDetailClick extends ClickCallback {
    public ProductDetailClick(FinancingInfoPanel parent, CenFinancingProduct product) {
        this.panel = parent;
        this.product = product;
    }

    final CenFinancingProduct product;
    final FinancingInfoPanel panel;

    @Override
    public void onViewClick(View view) {
        // Name, product id and company id are all the detail screen receives from here.
        Intent intent = CenFinancingProductDetailActivity.newIntent(panel.context, product.productName,
                product.productId, product.companyId);
        panel.context.startActivity(intent);
    }
}
