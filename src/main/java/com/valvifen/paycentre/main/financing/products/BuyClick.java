/*
 * Buy button handler of FinancingInfoPanel: opens the buy screen for the product fixed at
 * construction, which the panel takes from its first record, using the panel's context.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingBuyActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class BuyClick extends ClickCallback {

    public BuyClick(FinancingInfoPanel parent, CenFinancingProduct product) {
        this.panel = parent;
        this.product = product;
    }

    final CenFinancingProduct product;
    final FinancingInfoPanel panel;

    @Override
    public void onViewClick(View view) {
        // Only the product and company ids are passed on to the buy screen.
        Intent intent = CenFinancingBuyActivity.createIntent(panel.context, product.productId, product.companyId);
        panel.context.startActivity(intent);
    }
}
