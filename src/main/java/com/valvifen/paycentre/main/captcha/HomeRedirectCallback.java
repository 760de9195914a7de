/*
 * Receives the result of HomeRedirectAction's captcha check. Both outcomes hide the loading
 * indicator; success continues to goHome with the stored code, and failure toasts the message.
 */
package com.valvifen.paycentre.main.captcha;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.user.ResultCallback;

final class HomeRedirectCallback implements ResultCallback {

    final HomeRedirectAction owner;
    final String captchaCode;

    HomeRedirectCallback(HomeRedirectAction owner, String captchaCode) {

        this.owner = owner;
        // The code is kept so it can be handed to goHome after the asynchronous check returns.
        this.captchaCode = captchaCode;
    }

    @Override
    public final void onSuccess() {
        owner.activity.dismissLoading();
        owner.goHome(captchaCode);
    }

    @Override
    public final void onFailure(String message) {
        owner.activity.dismissLoading();
        ToastHelper.makeToast(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
