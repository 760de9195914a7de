// Stands in for the Alipay mobile pay SDK (com.alipay.android.app.sdk), which no registry serves.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * No Alipay app is here to pay with, so every order comes back as cancelled by the user
 * (status 6001), in the SDK's result format.
 */
public class AliPay {
    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
