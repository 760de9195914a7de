/*
 * Receives the result of LoginView's account-info request. Both branches clear the info pending
 * flag first, then pass the error code or the AccountInfo to LoginView's matching handler.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;

final class LoginViewErrorListener implements AccountErrorListener {
    final LoginView owner;

    LoginViewErrorListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code) {
        LoginView.setInfoPending(owner, false);

        LoginView.handleInfoError(owner, code);
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        LoginView.setInfoPending(owner, false);

        LoginView.handleInfoResult(owner, accountInfo);
    }
}
