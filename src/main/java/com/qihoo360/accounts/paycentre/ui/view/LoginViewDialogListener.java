/*
 * Dialog click handler for LoginView that only resets the login pending flag; it does not dismiss
 * the dialog.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class LoginViewDialogListener implements DialogCallback {
    final LoginView owner;

    LoginViewDialogListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(Dialog dialog) {
        LoginView.setLoginPending(owner, false);
    }
}
