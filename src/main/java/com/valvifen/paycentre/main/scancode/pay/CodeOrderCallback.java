/*
 * Ends the code request that PayStarter sends. Both replies close the loading indicator first,
 * then do nothing further if the starter was cancelled in the meantime.
 */
package com.valvifen.paycentre.main.scancode.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.pay.PayResultCallback;

import org.json.JSONObject;

/**
 * Reply to the code request: record.token and record.seckey of the order go to PayLauncher.
 */
final class CodeOrderCallback extends CenBaseResponseHandler {
    final PayStarter starter;
    final ResultCallback resultCallback;
    final PayResultCallback payResultCallback;

    CodeOrderCallback(PayStarter starter, ResultCallback resultCallback,
            PayResultCallback payResultCallback) {
        this.starter = starter;
        this.resultCallback = resultCallback;
        this.payResultCallback = payResultCallback;
    }

    @Override
    public final void onFailure(int retCode, String retMsg) {
        starter.activity.dismissLoading();
        if (starter.cancelled) {
            return;
        }
        ToastHelper.makeToast(starter.activity, retMsg, Toast.LENGTH_LONG).show();
        // false tells the caller that the code produced no order.
        resultCallback.onResult(false);
    }

    @Override
    public final void onResult(boolean success, JSONObject response) {
        starter.activity.dismissLoading();
        if (starter.cancelled) {
            return;
        }
        // A missing record or an empty token goes to onStatus with 5, which neither starts payment
        // nor calls resultCallback.
        JSONObject record = response.optJSONObject("record");
        String token = record == null ? null : record.optString("token");
        if (TextUtils.isEmpty(token)) {
            onStatus(5);
            return;
        }
        // optString gives an empty seckey when the record has none.
        starter.launcher.startPay(token, record.optString("seckey"), payResultCallback);
        // resultCallback hears true only after payment has been handed to the launcher.
        resultCallback.onResult(true);
    }
}
