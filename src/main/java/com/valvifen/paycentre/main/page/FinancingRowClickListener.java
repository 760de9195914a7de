/*
 * Click handler for the financing row of the account list; it reaches the host page and the
 * context through the adapter it was built with.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.financing.CenFinancingActivity;
import com.zentero.framework.ui.ClickCallback;

final class FinancingRowClickListener extends ClickCallback {
    /**
     * Supplies pageHost for starting the screen and context for building the intent.
     */
    final CenMainPageAdapter adapter;

    FinancingRowClickListener(CenMainPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onViewClick(View view) {
        // Opens the financing screen without a result, unlike the charge row.
        adapter.pageHost.startActivity(new Intent(adapter.context, CenFinancingActivity.class));
    }
}
