/*
 * Continues a response after the captcha request. onSuccess runs the stored success runnable when
 * the original result code was 0000 and the failure runnable otherwise. onFailure ignores its
 * message and takes that same path.
 */
package com.valvifen.paycentre;

import android.text.TextUtils;

import com.valvifen.paycentre.main.user.ResultCallback;

final class LoginResultListener implements ResultCallback {
    final CenBaseResponseHandler handler;
    final String resultCode;
    final Runnable onSuccess;
    final Runnable onFailure;

    LoginResultListener(CenBaseResponseHandler handler, String resultCode, Runnable onSuccess, Runnable onFailure) {
        this.handler = handler;
        this.resultCode = resultCode;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onFailure(String s) {
        onSuccess();
    }

    @Override
    public final void onSuccess() {
        if (TextUtils.equals(this.resultCode, "0000")) {
            this.onSuccess.run();
        } else {
            this.onFailure.run();
        }
    }
}
