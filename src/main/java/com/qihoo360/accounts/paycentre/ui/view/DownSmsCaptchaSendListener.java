/*
 * Listener for the request that resends a captcha SMS during down-SMS registration. On success it
 * starts the resend button's countdown and hides the keyboard. Errors go to handleResendError.
 * onResult passes the account result to handleVerifySuccess, the same handler the verification
 * listener uses.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

/**
 * Every outcome clears the captcha-request flag first. All outcomes except onResult then close the
 * view's resend dialog.
 */
final class DownSmsCaptchaSendListener implements
        DownSmsListener {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaSendListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
        RegisterDownSmsCaptchaView.closeResendDialog(this.view);
        // The countdown runs on the resend button itself, so the button's own state reflects the
        // wait after a successful send.
        UiHelper.startCaptchaCountdown(this.view.context, this.view.resendButton);
        // The keyboard is hidden through both the captcha input and the resend button, covering
        // focus on either view.
        UiHelper.hideSoftInput(this.view.context, this.view.captchaInput);
        UiHelper.hideSoftInput(this.view.context, this.view.resendButton);
    }

    /**
     * The resend dialog closes before the error hint is shown.
     */
    @Override
    public final void onError(int resultStatus, int origin, String text) {
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
        RegisterDownSmsCaptchaView.closeResendDialog(this.view);
        RegisterDownSmsCaptchaView.handleResendError(this.view, resultStatus, origin, text);
    }

    @Override
    public final void onResult(AccountResult result) {
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
        RegisterDownSmsCaptchaView.handleVerifySuccess(this.view, result);
    }

    @Override
    public final void onDone() {
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
        RegisterDownSmsCaptchaView.closeResendDialog(this.view);
    }

    @Override
    public final void onFailure(int resultStatus, int origin, String text) {
        // Failure closes the dialog like onError but shows no error.
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
        RegisterDownSmsCaptchaView.closeResendDialog(this.view);
    }

    @Override
    public final void onInterrupted() {
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
        RegisterDownSmsCaptchaView.closeResendDialog(this.view);
    }
}
