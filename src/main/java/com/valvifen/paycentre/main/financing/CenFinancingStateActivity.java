/*
 * Registers a receiver for the buy-changed and redeem-changed actions while the activity exists,
 * and unregisters it in onDestroy. It offers empty onBuyChanged and onRedeemChanged hooks that
 * subclasses override, as the redeem page does.
 */
package com.valvifen.paycentre.main.financing;

import android.content.IntentFilter;
import android.os.Bundle;

import com.valvifen.paycentre.CenRootActivity;

/**
 * 监听买入、赎回状态变化
 **/
public class CenFinancingStateActivity extends CenRootActivity {
    private StateChangeReceiver receiver;

    protected void onBuyChanged() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        receiver = new StateChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qihoo360.paycentre.financing.buy.changed");
        filter.addAction("com.qihoo360.paycentre.financing.redeem.changed");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // The field is cleared after unregistering so the receiver is never unregistered twice,
        // which would throw IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    protected void onRedeemChanged() {}

}
