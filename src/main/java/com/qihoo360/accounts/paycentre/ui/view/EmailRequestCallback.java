/*
 * Listener for the email registration request. Every outcome clears the view's submitting flag,
 * and all but onResult hide the loading indicator. Success records the mail URL through
 * UiHelper.setMailUrl and opens the activation page. Errors go to onRegisterError, and onResult
 * hands the account result to onRegisterSuccess.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.text.TextUtils;
import com.qihoo360.accounts.core.api.listener.EmailRegisterListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class EmailRequestCallback implements EmailRegisterListener {
    final RegisterEmailView view;

    EmailRequestCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final void onError(int resultStatus, int origin, String text) {
        this.view.submitting = false;
        this.view.hideLoading();
        this.view.onRegisterError(resultStatus, origin, text);
    }

    @Override
    public final void onResult(AccountResult errorResult) {
        this.view.submitting = false;
        // Loading is not hidden before onRegisterSuccess runs.
        this.view.onRegisterSuccess(errorResult);
    }

    @Override
    public final void onSuccess(String mailAddress) {
        // Without a mail address, build one from the domain of the entered account
        if (TextUtils.isEmpty(mailAddress)) {
            String current = this.view.accountInput.getText().toString();
            mailAddress = "http://mail." + current.substring(current.indexOf("@") + 1, current.length());
        }
        Context context = this.view.context;
        UiHelper.setMailUrl(mailAddress);
        this.view.submitting = false;
        this.view.hideLoading();
        this.view.showEmailActivePage();
    }

    /**
     * Failure and interruption leave the inputs as they are. Failure shows an error only when the text
     * is non-empty.
     */
    @Override
    public final void onFailure(int resultStatus, int origin, String text) {
        this.view.submitting = false;
        this.view.hideLoading();
        if (!TextUtils.isEmpty(text))
            UiHelper.showError(this.view.context, 2, resultStatus, origin, text);
    }

    @Override
    public final void onInterrupted() {
        this.view.submitting = false;
        this.view.hideLoading();
    }
}
