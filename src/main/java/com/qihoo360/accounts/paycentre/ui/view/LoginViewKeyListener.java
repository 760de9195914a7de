/*
 * Enter in the watched field moves on to the password field: the password field takes focus, the
 * keyboard is shown, and the cursor is put after any existing text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class LoginViewKeyListener implements View.OnKeyListener {
    final LoginView owner;

    LoginViewKeyListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.requestFocus(owner.passwordInput);
            UiHelper.showSoftInput(owner.context, owner.passwordInput);
            owner.passwordInput.setSelection(owner.passwordInput.getText().toString().length());
            // Consuming Enter stops the field from handling it too.
            return true;
        }
        return false;
    }
}
