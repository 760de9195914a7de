/*
 * When the clear action completes, focus moves to the login password field.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class LoginViewClearListener implements SimpleCallback {
    final LoginView owner;

    LoginViewClearListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        UiHelper.requestFocus(owner.passwordInput);
    }
}
