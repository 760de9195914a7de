/*
 * Handles the send-code reply for any CaptchaAction. Both outcomes hide loading, failure toasts
 * the message, and success notifies the action's callback.
 */
package com.valvifen.paycentre.main.captcha;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class SendCodeCallback extends CenBaseResponseHandler {

    final CaptchaAction owner;

    SendCodeCallback(CaptchaAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        owner.activity.dismissLoading();
        ToastHelper.makeToast(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean result, JSONObject data) {
        owner.activity.dismissLoading();
        // The callback stays null until setCallback runs, and without it a successful send does
        // nothing further.
        if (owner.callback != null) {
            owner.callback.onCaptchaSuccess();
        }
    }
}
