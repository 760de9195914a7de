package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.core.api.model.AccountResult;

/**
 * Success and onDone both end with callBackDown. Error, failure and interruption reset the flag
 * and the loading indicator, and only errors are handed on.
 */
final class DownSmsRequestCallback implements
        DownSmsListener {
    final RegisterDownSmsView view;

    DownSmsRequestCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        this.view.setRequesting(false);
        this.view.dismissLoading();
        this.view.callBackDown();
    }

    @Override
    public final void onError(int resultStatus, int origin, String text) {
        this.view.setRequesting(false);
        this.view.dismissLoading();
        this.view.processErrorHelper(resultStatus, origin, text);
    }

    /**
     * A result resets the flag but keeps the loading indicator up while processErrorCallback runs.
     */
    @Override
    public final void onResult(AccountResult result) {
        this.view.setRequesting(false);
        this.view.processErrorCallback(result);
    }

    @Override
    public final void onDone() {
        this.view.setRequesting(false);
        this.view.dismissLoading();
        this.view.callBackDown();
    }

    @Override
    public final void onFailure(int resultStatus, int origin, String text) {
        this.view.setRequesting(false);
        this.view.dismissLoading();
    }

    @Override
    public final void onInterrupted() {
        this.view.setRequesting(false);
        this.view.dismissLoading();
    }
}
