package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Click handler that dismisses the activity's action sheet (the card list).
 */
final class RedeemCloseListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemCloseListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.dismissActionSheet();
    }
}
