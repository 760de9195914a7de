/*
 * Listener for the captcha verification request of the down-SMS registration view. Every outcome
 * except onSuccess first passes false to resetVerifying. onError, onDone, onFailure and
 * onInterrupted then close the view's dialog, and onError also reports the error. onResult hands
 * the account result to handleVerifySuccess without closing the dialog.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;

final class DownSmsCaptchaRequestCallback implements
        DownSmsListener {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaRequestCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(int resultStatus, int origin, String text) {
        RegisterDownSmsCaptchaView.resetVerifying(this.view, false);
        this.view.dismissDialog();
        RegisterDownSmsCaptchaView.handleVerifyError(this.view, resultStatus, origin, text);
    }

    @Override
    public final void onResult(AccountResult result) {
        RegisterDownSmsCaptchaView.resetVerifying(this.view, false);
        RegisterDownSmsCaptchaView.handleVerifySuccess(this.view, result);
    }

    @Override
    public final void onDone() {
        RegisterDownSmsCaptchaView.resetVerifying(this.view, false);
        this.view.dismissDialog();
    }

    @Override
    public final void onFailure(int resultStatus, int origin, String text) {
        RegisterDownSmsCaptchaView.resetVerifying(this.view, false);
        // Failure closes the dialog like onError but reports nothing to the user.
        this.view.dismissDialog();
    }

    @Override
    public final void onInterrupted() {
        RegisterDownSmsCaptchaView.resetVerifying(this.view, false);
        this.view.dismissDialog();
    }
}
