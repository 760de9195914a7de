/*
 * Handles the bind-card reply for BuyCaptchaAction. Failure hides loading and toasts the server
 * message. Success ignores the reply body, returns RESULT_OK, broadcasts the bind-card-succeeded
 * action and closes the captcha screen.
 */
package com.valvifen.paycentre.main.captcha;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;

import org.json.JSONObject;

final class BuyCaptchaCallback extends CenBaseResponseHandler {

    final BuyCaptchaAction owner;

    BuyCaptchaCallback(BuyCaptchaAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        owner.activity.dismissLoading();
        ToastUtils.makeToast(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean result, JSONObject data) {
        owner.activity.dismissLoading();

        // The result is set before finish so that the caller receives RESULT_OK.
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.sendBroadcast(new Intent("com.valvifen.paycentre.bindcard.successed"));
        owner.activity.finish();
    }
}
