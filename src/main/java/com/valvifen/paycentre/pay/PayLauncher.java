/*
 * Starts the payment screen with an intent limited to this app's own package and listens for the
 * result through a PayResultReceiver registered on an action built from an id. startPay drops any
 * earlier receiver, registers a new one and launches the screen. After 500 ms it records the start
 * time through StartTimeRecorder. The receiver reads lastTime and noRetry, and unregisters itself
 * through this launcher once a result arrives.
 */
package com.valvifen.paycentre.pay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.valvifen.paycentre.CenRootActivity;

public final class PayLauncher {

    CenRootActivity activity;
    long lastTime;
    boolean noRetry;
    public boolean fullScreen;
    /**
     * Holds at most one receiver. unregister clears it, so calling unregister twice is harmless.
     */
    private PayResultReceiver resultReceiver;

    public PayLauncher(CenRootActivity c) {
        this(c, false);
    }

    public PayLauncher(CenRootActivity c, boolean noRetry) {
        activity = c;
        this.noRetry = noRetry;
    }

    public void unregister() {
        if (resultReceiver != null) {
            activity.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    public void register(String orderNo,
            PayResultCallback payResultCallback, boolean guideExemptPwd) {
        // The action is the given id followed by a fixed suffix, so only broadcasts for that id
        // reach this receiver. For example, id A1 gives A1 followed by the suffix.
        IntentFilter filter = new IntentFilter(orderNo + "com.qihoopay.result");
        resultReceiver = new PayResultReceiver(this, payResultCallback, guideExemptPwd);
        // From API 33 a receiver registered at runtime must declare its export status.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(resultReceiver, filter);
        }
    }

    public final void startPay(String token, String orderNo,
            PayResultCallback payResultCallback) {
        // Unregistering first stops an earlier receiver from staying registered and reporting to
        // an old callback.
        unregister();
        // The filter is keyed by token, not orderNo, so the payment screen's result broadcast must
        // use the token as its action prefix.
        register(token, payResultCallback, false);
        launchPayActivity(token, orderNo, null);
        new Handler().postDelayed(new StartTimeRecorder(this), 500);
    }

    public void launchPayActivity(String token, String orderNo,
            String exempt_token) {
        Intent intent = new Intent("com.qihoopay.pay");
        // setPackage restricts the intent to components of this app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("token", token);
        // The orderNo argument travels under the extra key seckey.
        intent.putExtra("seckey", orderNo);
        intent.putExtra("exempt_pwd_token", exempt_token);
        intent.putExtra("pkg", activity.getPackageName());
        intent.putExtra("is_fullscreen", fullScreen);
        activity.startActivity(intent);
        // Zero animation ids switch off the transition animation.
        activity.overridePendingTransition(0, 0);
    }
}
