/*
 * Completion callback that moves focus to the email view's password input once the awaited step
 * finishes.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class EmailFocusCallback implements SimpleCallback {
    final RegisterEmailView view;

    EmailFocusCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final void onComplete() {
        UiHelper.requestFocus(this.view.passwordInput);
    }
}
