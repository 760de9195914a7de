package com.valvifen.qihoopay.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the pages' internal broadcast (actionPrefix + "com.qihoopay.rootact"). When the pay
 * has ended (the bundle carries pay_state) every page closes; otherwise the page handles it in
 * onReceiveResult.
 */
final class RootActionReceiver extends BroadcastReceiver {
    final RootActivity activity;

    RootActionReceiver(RootActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("pay_state")) {
            activity.finish();
        } else {
            activity.onReceiveResult(intent);
        }
    }
}
