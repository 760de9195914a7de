/*
 * Click handler that calls CenFinancingRedeemActivity.submitRedeem for the redeem activity it
 * holds, with no checks of its own.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RedeemSubmitListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemSubmitListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        CenFinancingRedeemActivity.submitRedeem(activity);
    }
}
