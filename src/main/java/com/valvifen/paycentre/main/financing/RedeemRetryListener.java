package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Click handler on the selected card: opens the card list to pick another.
 */
final class RedeemRetryListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemRetryListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        CenFinancingRedeemActivity.showBankcardList(activity);
    }
}
