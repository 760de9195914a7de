/*
 * Key listener on the captcha view that treats Enter as a submit: it hides the keyboard, moves the
 * cursor to the end of the captcha text and calls submitCaptcha.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.KeyEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class DownSmsCaptchaKeyListener implements View.OnKeyListener {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaKeyListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false so the widget handles them normally.
        if (keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        UiHelper.hideSoftInput(this.view.context, this.view.captchaInput);
        this.view.captchaInput.setSelection(this.view.captchaInput.getText().toString().length());
        this.view.submitCaptcha();
        // Returning true consumes Enter so the field does not also act on it.
        return true;
    }
}
