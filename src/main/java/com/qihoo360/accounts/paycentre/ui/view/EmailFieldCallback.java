/*
 * Listener for the email view's captcha request that clears the requesting flag before either
 * outcome is handed to the view.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;

final class EmailFieldCallback implements AccountErrorListener {
    final RegisterEmailView view;

    EmailFieldCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final void onError(int errorResultCode) {
        // The flag is cleared before the handler runs, so it is already false while onCaptchaError
        // executes.
        this.view.requesting = false;
        this.view.onCaptchaError(errorResultCode);
    }

    @Override
    public final void onSuccess(AccountInfo mInfo) {
        this.view.requesting = false;
        this.view.onCaptchaReceived(mInfo);
    }
}
