/*
 * Handles the verify reply for MobileCaptchaAction and its subclasses. Both outcomes hide loading,
 * failure toasts the message, and success calls the action's onVerified hook, which does nothing
 * in the base class.
 */
package com.valvifen.paycentre.main.captcha;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class VerifyCodeCallback extends CenBaseResponseHandler {

    final MobileCaptchaAction owner;

    VerifyCodeCallback(MobileCaptchaAction owner) {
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
        owner.onVerified();
    }
}
