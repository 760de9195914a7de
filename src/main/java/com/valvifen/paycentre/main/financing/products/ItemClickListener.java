/*
 * Click handler for a product row in normal mode; it reports that row's product to the selector's
 * selection listener.
 */
package com.valvifen.paycentre.main.financing.products;

import android.view.View;

import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;
import com.zentero.framework.ui.ClickCallback;

final class ItemClickListener extends ClickCallback {
    final ProductSelector owner;
    final CenFinancingProductItemView view;

    ItemClickListener(ProductSelector owner, CenFinancingProductItemView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onViewClick(View v) {
        // The listener is read on each click, so one set after the rows were built still applies;
        // with none set, the click is ignored.
        if (owner.selectionListener != null) {
            owner.selectionListener.onSelected(view.getProduct());
        }
    }
}
