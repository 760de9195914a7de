/*
 * Opens the product list screen with all records of the panel's info.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingProductsActivity;
import com.zentero.framework.ui.ClickCallback;

final class ProductsListClick extends ClickCallback {

    public ProductsListClick(FinancingInfoPanel parent, Context context) {
        this.panel = parent;
        this.context = context;
    }

    final Context context;
    final FinancingInfoPanel panel;

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(context, CenFinancingProductsActivity.class);
        // The receiving screen must read the records under this same key, and records must be an
        // ArrayList of Parcelable to fit this extra.
        intent.putParcelableArrayListExtra("financing_products", panel.info.records);
        context.startActivity(intent);
    }
}
