/*
 * Failure path built by CenBaseResponseHandler. When the handler wants detailed callbacks it
 * reports through onMessage with the raw code and message; otherwise it calls onFailure with code
 * 102. In both cases it then logs the code and message.
 */
package com.valvifen.paycentre;

import android.text.TextUtils;

import com.zentero.framework.QLog;

import org.json.JSONObject;

final class ErrorRunnable implements Runnable {
    final CenBaseResponseHandler handler;
    final JSONObject data;
    final boolean retryable;
    final String resultCode;

    ErrorRunnable(CenBaseResponseHandler handler, JSONObject data, boolean retryable, String resultCode) {
        this.handler = handler;
        this.data = data;
        this.retryable = retryable;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        String resultmsg = this.data.optString("result_msg");
        // An empty result_msg falls back to the generic server-error text, but only for onFailure
        // and the log. onMessage gets the raw, possibly empty, value.
        if (TextUtils.isEmpty(resultmsg)) {
            resultmsg = "服务器返回异常";
        }

        if (handler.detailedCallback) {
            CenBaseResponseHandler handler = this.handler;
            String resultCode = this.resultCode;
            String resultMessage = this.data.optString("result_msg");
            handler.onMessage(resultCode, resultMessage);
        } else {
            this.handler.onFailure(102, resultmsg);
        }

        QLog.info("CenBaseResponseHandler", "resultcode: " + this.resultCode + " ; resultmessage: " + resultmsg);
    }
}
