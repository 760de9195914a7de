/*
 * Click handler for a row in selection mode: it makes this row's icon active, clears the icon of
 * the row that was active before, and then notifies the change listener.
 */
package com.valvifen.paycentre.main.financing.products;

import android.view.View;

import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;
import com.zentero.framework.ui.ClickCallback;

final class SelectClickListener extends ClickCallback {
    final ProductSelector owner;
    final CenFinancingProductItemView view;

    SelectClickListener(ProductSelector owner, CenFinancingProductItemView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onViewClick(View v) {
        // The previous row is looked up before this row's icon changes, so the lookup sees the old
        // state.
        CenFinancingProductItemView previous = owner.getSelectedView();
        view.setIconActive(true);
        if (previous != null) {
            previous.setIconActive(false);
        }

        if (owner.changeListener != null) {
            owner.changeListener.onItemSelected(owner.getSelectedView());
        }
    }
}
