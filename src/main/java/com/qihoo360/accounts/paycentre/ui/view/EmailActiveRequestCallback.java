/*
 * Listener for the activation-mail send request. Both outcomes pass false to resetSending and
 * close the sending dialog before anything else.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.core.api.listener.EmailActiveListener;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class EmailActiveRequestCallback implements EmailActiveListener {
    final RegisterEmailActiveView view;

    EmailActiveRequestCallback(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        RegisterEmailActiveView.resetSending(this.view, false);
        RegisterEmailActiveView.closeSendingDialog(this.view);
        // On success the view's requestActivation runs next.
        this.view.requestActivation();
    }

    @Override
    public final void onError(int resultStatus, int origin, String text) {
        RegisterEmailActiveView.resetSending(this.view, false);
        RegisterEmailActiveView.closeSendingDialog(this.view);
        // Errors are shown through UiHelper.showError with the literal 5 ahead of the server's
        // status, origin and text.
        UiHelper.showError(this.view.context, 5, resultStatus, origin, text);
    }
}
