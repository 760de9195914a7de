/*
 * Broadcast receiver that passes buy and redeem change notices to a CenFinancingStateActivity,
 * chosen by action string. Unlike the handlers in this package, it holds the activity by a plain
 * reference, so that activity stays reachable for as long as the receiver does.
 */
package com.valvifen.paycentre.main.financing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateChangeReceiver extends BroadcastReceiver {

    private CenFinancingStateActivity activity;

    public StateChangeReceiver(CenFinancingStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Buy changes call onBuyChanged, and redeem changes call onRedeemChanged. Any other
        // action is ignored.
        if ("com.qihoo360.paycentre.financing.buy.changed".equals(action)) {
            activity.onBuyChanged();
        } else if ("com.qihoo360.paycentre.financing.redeem.changed".equals(action)) {
            activity.onRedeemChanged();
        }
    }
}
