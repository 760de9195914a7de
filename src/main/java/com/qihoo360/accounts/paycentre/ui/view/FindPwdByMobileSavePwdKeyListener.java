/*
 * Makes Enter in the password field submit it: the keyboard is hidden, the cursor is moved to the
 * end of the password, and then submit is called.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileSavePwdKeyListener implements View.OnKeyListener {
    final FindPwdByMobileSavePwdView owner;

    FindPwdByMobileSavePwdKeyListener(FindPwdByMobileSavePwdView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.hideSoftInput(owner.context, owner.passwordInput);
            owner.passwordInput.setSelection(owner.passwordInput.getText().toString().length());
            owner.submit();
            // Consuming Enter stops the field from also acting on it; other keys fall through.
            return true;
        }
        return false;
    }
}
