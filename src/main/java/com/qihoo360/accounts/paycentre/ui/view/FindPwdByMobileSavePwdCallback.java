/*
 * Routes the result of the save-new-password request to FindPwdByMobileSavePwdView. Both branches
 * clear the view's pending flag and hide loading before anything else. Errors are shown through
 * showError, and the AccountError from onFailure is passed to handleResponse.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.core.data.AccountError;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;

final class FindPwdByMobileSavePwdCallback implements AccountCallback {
    final FindPwdByMobileSavePwdView owner;

    FindPwdByMobileSavePwdCallback(FindPwdByMobileSavePwdView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int category, int errorCode, String message) {
        FindPwdByMobileSavePwdView.setPending(owner, false);

        owner.hideLoading();

        owner.showError(category, errorCode, message);
    }

    @Override
    public void onFailure(AccountError e) {
        FindPwdByMobileSavePwdView.setPending(owner, false);

        owner.hideLoading();

        FindPwdByMobileSavePwdView.handleResponse(owner, e);
    }
}
