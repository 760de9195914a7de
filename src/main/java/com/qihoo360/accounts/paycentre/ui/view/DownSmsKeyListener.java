/*
 * Key listener that submits the down-SMS registration on Enter, after hiding the keyboard and
 * placing the cursor at the end of the password text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class DownSmsKeyListener implements View.OnKeyListener {
    final RegisterDownSmsView view;

    DownSmsKeyListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.hideSoftInput(this.view.context, this.view.passwordInput);
            this.view.passwordInput.setSelection(this.view.passwordInput.getText().toString().length());
            this.view.submitRegister();
            // True consumes Enter; any other key returns false and is handled normally.
            return true;
        } else
            return false;
    }
}
