package com.valvifen.qihoopay.plugin.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

/**
 * Hands the signed order to the Alipay SDK on a worker thread and posts its result text
 * ("resultStatus={9000};memo={...};result={...}") to the handler as msg.obj.
 */
public final class AlipayLauncher {
    public static final int MSG_PAY_RESULT = 1;

    public final void pay(final String orderInfo, final Handler handler, final Activity activity) {
        new Thread() {
            @Override
            public void run() {
                String result = new AliPay(activity, handler).pay(orderInfo);
                Message msg = Message.obtain(handler, MSG_PAY_RESULT, result);
                handler.sendMessage(msg);
            }
        }.start();
    }
}
