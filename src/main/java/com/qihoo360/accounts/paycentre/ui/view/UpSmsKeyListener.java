/*
 * Key listener that submits the up-SMS registration on Enter, after hiding the keyboard and moving
 * the cursor to the end of the password.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class UpSmsKeyListener implements View.OnKeyListener {
    final RegisterUpSmsView view;

    UpSmsKeyListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.hideSoftInput(this.view.context, this.view.passwordInput);
            this.view.passwordInput.setSelection(this.view.passwordInput.getText().toString().length());
            this.view.submit();
            // Enter is consumed; other keys return false.
            return true;
        }
        return false;
    }
}
