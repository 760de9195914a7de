/*
 * Relays the outcome of a mobile password-recovery request back to its FindPwdByMobileView. Each
 * branch clears the view's requesting flag, hides the loading indicator, and then hands the result
 * to one of the view's static handlers.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.core.data.AccountError;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;

final class FindPwdByMobileCallback implements AccountCallback {
    final FindPwdByMobileView owner;

    FindPwdByMobileCallback(FindPwdByMobileView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int category, int errorCode, String message) {
        FindPwdByMobileView.clearRequesting(owner, false);

        owner.dismissLoading();

        FindPwdByMobileView.handleSendError(owner, category, errorCode, message);
    }

    @Override
    public void onFailure(AccountError e) {
        FindPwdByMobileView.clearRequesting(owner, false);

        owner.dismissLoading();

        // The AccountError from onFailure is passed to handleSendSuccess, not to handleSendError.
        FindPwdByMobileView.handleSendSuccess(owner, e);
    }
}
