/*
 * Relays the outcome of a charge request to a ChargeResultListener. A failure passes on only the
 * error text and drops errCode. Any result calls onSuccess, which takes no arguments.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

/**
 * 充值结果回调
 */
public final class ChargeRecordCallback extends CenBaseResponseHandler {
    final MobileChargeRecordLoader controller;
    final ChargeResultListener listener;

    public ChargeRecordCallback(MobileChargeRecordLoader controller,
                                ChargeResultListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int errCode, String errDesc) {
        listener.onFailure(errDesc);
    }

    @Override
    public final void onResult(boolean success, JSONObject data) {
        ChargeResultListener resultListener = listener;
        data.optString("result_msg");
        resultListener.onSuccess();
    }
}
