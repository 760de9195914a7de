package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.UpSmsListener;
import com.qihoo360.accounts.core.api.model.AccountResult;

final class UpSmsRequestCallback implements
        UpSmsListener {
    final RegisterUpSmsView view;

    UpSmsRequestCallback(RegisterUpSmsView view) {
        this.view = view;
    }

    /**
     * Clears the flag and shows loading, then passes the status, text and mobile number to
     * showInputError.
     */
    @Override
    public final void onResponse(int resultStatus, int origin, String text,
            String mobileNumber) {
        this.view.setRequesting(false);
        this.view.showLoading();
        this.view.showInputError(resultStatus, origin, text, mobileNumber);
    }

    /**
     * A result only clears the flag and goes to processErrorCallback.
     */
    @Override
    public final void onResult(AccountResult errorResult) {
        this.view.setRequesting(false);
        this.view.processErrorCallback(errorResult);
    }
}
