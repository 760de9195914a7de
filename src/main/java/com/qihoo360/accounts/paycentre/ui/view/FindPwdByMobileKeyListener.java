/*
 * Makes Enter in the mobile number field send the code: it hides the keyboard, puts the cursor at
 * the end of the number, then calls sendCode.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileKeyListener implements View.OnKeyListener {
    final FindPwdByMobileView owner;

    FindPwdByMobileKeyListener(FindPwdByMobileView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.hideSoftInput(owner.context, owner.mobileInput);
            owner.mobileInput.setSelection(owner.mobileInput.getText().toString().length());
            owner.sendCode();
            // True consumes Enter; any other key returns false and is handled normally.
            return true;
        }

        return false;
    }
}
