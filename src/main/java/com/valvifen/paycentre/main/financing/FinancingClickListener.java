/*
 * Click handler that forwards every tap on the view it is attached to straight to the financing
 * activity's startBuyActivity.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class FinancingClickListener extends ClickCallback {

    final CenFinancingActivity activity;

    FinancingClickListener(CenFinancingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.startBuyActivity();
    }
}
