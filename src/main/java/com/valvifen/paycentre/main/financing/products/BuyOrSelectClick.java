/*
 * Default handler of the multi-product page's buy button, which chooses its action by record
 * count. With more than one product it puts the page into buy-pick mode, and with exactly one it
 * resets the page and opens that product's buy screen directly. With no records, or with several
 * records but no selector, the click does nothing.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;
import com.valvifen.paycentre.main.financing.CenFinancingBuyActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class BuyOrSelectClick extends ClickCallback {
    public BuyOrSelectClick(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onViewClick(View view) {
        // This is a count, not a position: for example 3 records enter pick mode, while 1 record
        // buys at once.
        int index = controller.activity.financingInfo.records.size();
        if (index > 1) {
            final ProductSelector sel = controller.selector;
            if (sel != null) {
                for (CenFinancingProductItemView child : sel.views) {
                    sel.select(child);
                }
                // Buy stays disabled until ProductSelectionListener enables it for a picked item,
                // and its listener now buys controller.selectedProduct.
                controller.buyButton.setText(R.string.cen_financing_buy);
                controller.buyButton.setOnClickListener(controller.buySelectedClick);
                controller.buyButton.setEnabled(false);

                // The second button becomes a reset that returns the page to its default state via
                // resetSelection.
                controller.selectAllButton.setText(R.string.cen_financing_reset);
                controller.selectAllButton.setEnabled(true);
                controller.selectAllButton.setOnClickListener(controller.refreshClick);
            }
        } else if (index == 1) {
            CenFinancingProduct info = controller.activity.financingInfo.records.get(0);
            if (info != null) {
                controller.resetSelection();
                Intent intent = CenFinancingBuyActivity.createIntent(controller.activity, info.productId, info.companyId);
                controller.activity.startActivity(intent);
            }
        }
    }
}
