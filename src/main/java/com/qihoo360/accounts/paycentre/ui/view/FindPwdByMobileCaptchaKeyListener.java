/*
 * Lets the Enter key submit the captcha: it closes the keyboard, moves the cursor to the end of
 * the captcha text, then calls submitCaptcha.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileCaptchaKeyListener implements View.OnKeyListener {
    final FindPwdByMobileCaptchaView owner;

    FindPwdByMobileCaptchaKeyListener(FindPwdByMobileCaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            UiHelper.hideSoftInput(owner.context, owner.captchaInput);
            owner.captchaInput.setSelection(owner.captchaInput.getText().toString().length());
            owner.submitCaptcha();
            // Returning true consumes Enter so the field does not handle it as well; other keys
            // return false and keep their default behaviour.
            return true;
        }
        return false;
    }
}
