/*
 * Receives the payment result for the flow-charge detail activity. Its onResult body is empty, so
 * the result changes nothing on screen.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.pay.PayResultCallback;

final class ChargeStateListener implements PayResultCallback {

    final CenMyDiscountFlowChargeDetailActivity activity;

    ChargeStateListener(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
    }
}
