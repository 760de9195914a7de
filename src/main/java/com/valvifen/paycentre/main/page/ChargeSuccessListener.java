/*
 * Receives the payment outcome for the charge screen. On success it broadcasts a charge-success
 * event and finishes the screen with result 1 for the caller.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;

import com.valvifen.paycentre.pay.PayResultCallback;

/**
 * 充值结果处理回调类
 */
final class ChargeSuccessListener implements PayResultCallback {
    final CenChargeActivity activity;

    ChargeSuccessListener(CenChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        // On failure nothing happens, and the charge screen stays open.
        if (success) {
            Intent intent = new Intent("com.valvifen.paycentre.ChargeSuccess");
            activity.sendBroadcast(intent);
            activity.setResult(1);
            activity.finish();
        }
    }
}
