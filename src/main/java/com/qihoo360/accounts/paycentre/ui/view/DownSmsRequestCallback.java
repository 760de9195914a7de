/*
 * Listener for the down-SMS registration request. Every outcome first passes false to
 * resetRegistering, and all but onResult close the loading indicator. onSuccess and onDone both
 * move on to the captcha view. onError reports through handleRegisterError, and onResult passes
 * the account result to handleRegisterSuccess.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;

final class DownSmsRequestCallback implements
        DownSmsListener {
    final RegisterDownSmsView view;

    DownSmsRequestCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        RegisterDownSmsView.resetRegistering(this.view, false);
        this.view.dismissLoading();
        RegisterDownSmsView.showCaptchaView(this.view);
    }

    @Override
    public final void onError(int resultStatus, int origin, String text) {
        RegisterDownSmsView.resetRegistering(this.view, false);
        this.view.dismissLoading();
        RegisterDownSmsView.handleRegisterError(this.view, resultStatus, origin, text);
    }

    @Override
    public final void onResult(AccountResult result) {
        RegisterDownSmsView.resetRegistering(this.view, false);
        // There is no dismissLoading here, so the loading indicator stays as it is when
        // handleRegisterSuccess runs.
        RegisterDownSmsView.handleRegisterSuccess(this.view, result);
    }

    @Override
    public final void onDone() {
        RegisterDownSmsView.resetRegistering(this.view, false);
        this.view.dismissLoading();
        RegisterDownSmsView.showCaptchaView(this.view);
    }

    @Override
    public final void onFailure(int resultStatus, int origin, String text) {
        RegisterDownSmsView.resetRegistering(this.view, false);
        // Failure and interruption only reset and close loading; they show no error and do not
        // move to the captcha view.
        this.view.dismissLoading();
    }

    @Override
    public final void onInterrupted() {
        RegisterDownSmsView.resetRegistering(this.view, false);
        this.view.dismissLoading();
    }
}
