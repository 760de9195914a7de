/*
 * Listener for the up-SMS registration request; both outcomes clear the requesting flag first.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.client.listener.UpSmsRegisterListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;

final class UpSmsRequestCallback implements
        UpSmsRegisterListener {
    final RegisterUpSmsView view;

    UpSmsRequestCallback(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public final void onResponse(int resultStatus, int origin, String text,
            String mobileNumber) {
        this.view.requesting = false;
        this.view.hideLoading();
        // onResponse is handled as the error path: after hiding loading, it passes the status,
        // origin, text and mobile number to onRegisterError.
        this.view.onRegisterError(resultStatus, origin, text, mobileNumber);
    }

    @Override
    public final void onResult(AccountResult errorResult) {
        this.view.requesting = false;
        // onResult leaves the loading indicator as it is.
        this.view.onRegisterSuccess(errorResult);
    }
}
