package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.core.api.model.AccountResult;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

/**
 * Every outcome clears the captcha-request flag first. All outcomes except onResult then start the
 * view's runnable again.
 */
final class DownSmsCaptchaSendListener implements
        DownSmsListener {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaSendListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    /**
     * On success the keyboard is hidden for both the captcha field and the resend button.
     */
    @Override
    public final void onSuccess() {
        this.view.setRequestingCaptcha(false);
        this.view.startRunnable();
        UiHelper.hideSoftInput(this.view.context, this.view.captchaInput);
        UiHelper.hideSoftInput(this.view.context, this.view.resendButton);
    }

    /**
     * The runnable restarts before the error hint is shown.
     */
    @Override
    public final void onError(int resultStatus, int origin, String text) {
        this.view.setRequestingCaptcha(false);
        this.view.startRunnable();
        this.view.sendHintError(resultStatus, origin, text);
    }

    @Override
    public final void onResult(AccountResult result) {
        this.view.setRequestingCaptcha(false);
        this.view.processErrorCallback(result);
    }

    @Override
    public final void onDone() {
        this.view.setRequestingCaptcha(false);
        this.view.startRunnable();
    }

    @Override
    public final void onFailure(int resultStatus, int origin, String text) {
        this.view.setRequestingCaptcha(false);
        this.view.startRunnable();
    }

    @Override
    public final void onInterrupted() {
        this.view.setRequestingCaptcha(false);
        this.view.startRunnable();
    }
}
