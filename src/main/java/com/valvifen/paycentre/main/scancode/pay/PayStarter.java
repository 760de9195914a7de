package com.valvifen.paycentre.main.scancode.pay;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.pay.PayLauncher;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

/**
 * Pays a scanned pay code: the code's token is sent to the server, which answers with the order
 * it stands for (token and seckey), and PayLauncher then opens the pay screen for that order.
 */
public final class PayStarter {
    static final String CODE_ORDER_PATH = "/scancode/codeOrder";

    final CenRootActivity activity;
    final PayLauncher launcher;
    private RequestHandle requestHandle;
    boolean cancelled;

    public PayStarter(CenRootActivity activity) {
        this.activity = activity;
        launcher = new PayLauncher(activity);
    }

    public final void startPay(String codeToken, ResultCallback resultCallback,
            PayResultCallback payResultCallback) {
        cancelled = false;
        activity.showLoading();
        RequestParams params = new RequestParams();
        params.addParam("code_token", codeToken);
        Object handle = new CenBaseHttpRequest(activity).post(ApiUrls.HOST_URL + CODE_ORDER_PATH,
                params, new CodeOrderCallback(this, resultCallback, payResultCallback));
        requestHandle = handle instanceof RequestHandle ? (RequestHandle) handle : null;
    }

    /**
     * Drops a pending code request and stops listening for the pay result.
     */
    public final void cancel() {
        cancelled = true;
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
        launcher.unregister();
    }
}
