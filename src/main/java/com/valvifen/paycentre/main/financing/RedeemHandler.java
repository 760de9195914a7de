/*
 * Handler that calls checkRedeemAmount on the redeem activity for each message, whatever its
 * what-code. It holds the activity through a WeakReference, so it does nothing once that activity
 * has been collected.
 */
package com.valvifen.paycentre.main.financing;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class RedeemHandler extends Handler {

    private WeakReference activityRef;

    public RedeemHandler(CenFinancingRedeemActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CenFinancingRedeemActivity activity = (CenFinancingRedeemActivity) activityRef.get();
        if (activity != null) {
            CenFinancingRedeemActivity.checkRedeemAmount(activity);
        }
    }
}
