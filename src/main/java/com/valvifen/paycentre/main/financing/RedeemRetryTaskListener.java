/*
 * Retry handler for the redeem screen's error state: a tap calls loadData on the activity owned by
 * the RedeemInfoCallback that showed the error.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RedeemRetryTaskListener extends ClickCallback {

    final RedeemInfoCallback callback;

    RedeemRetryTaskListener(RedeemInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewClick(View v) {
        callback.activity.loadData();
    }
}
