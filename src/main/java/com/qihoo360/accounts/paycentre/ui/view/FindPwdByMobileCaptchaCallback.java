/*
 * Receives the result of the captcha step of mobile password recovery for a
 * FindPwdByMobileCaptchaView. Both branches reset the view's requesting flag and hide its loading
 * indicator first. Errors go to the view's handleSendError, while onFailure only closes the soft
 * keyboard.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.core.data.AccountError;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileCaptchaCallback implements AccountCallback {
    final FindPwdByMobileCaptchaView owner;

    FindPwdByMobileCaptchaCallback(FindPwdByMobileCaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int category, int errorCode, String message) {
        // The flag is reset before any UI work, so it is already clear even if a later step
        // throws.
        FindPwdByMobileCaptchaView.clearRequesting(owner, false);

        FindPwdByMobileCaptchaView.dismissLoading(owner);

        FindPwdByMobileCaptchaView.handleSendError(owner, category, errorCode, message);
    }

    @Override
    public void onFailure(AccountError e) {
        FindPwdByMobileCaptchaView.clearRequesting(owner, false);

        FindPwdByMobileCaptchaView.dismissLoading(owner);

        UiHelper.hideSoftInput(owner.context, owner.captchaInput);
        UiHelper.hideSoftInput(owner.context, owner.sendButton);
    }
}
