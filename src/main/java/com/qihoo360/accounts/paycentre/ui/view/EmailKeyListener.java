/*
 * Key listener that turns Enter into a move to the password input: it gives that input focus and
 * the keyboard, and puts the cursor at the end of its text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class EmailKeyListener implements View.OnKeyListener {
    final RegisterEmailView view;

    EmailKeyListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.requestFocus(this.view.passwordInput);
            UiHelper.showSoftInput(this.view.context, this.view.passwordInput);
            this.view.passwordInput.setSelection(this.view.passwordInput.getText().toString().length());
            // Consumes Enter without submitting; other keys return false.
            return true;
        }
        return false;
    }
}
