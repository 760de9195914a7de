package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Click handler that asks the activity to retry the redeem.
 */
final class RedeemRetryListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemRetryListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.retryRedeem();
    }
}
