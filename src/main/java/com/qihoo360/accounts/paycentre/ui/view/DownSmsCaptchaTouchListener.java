/*
 * Touch listener that focuses the captcha input and opens the soft keyboard for it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class DownSmsCaptchaTouchListener implements View.OnTouchListener {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaTouchListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(this.view.captchaInput);
        UiHelper.showSoftInput(this.view.context, this.view.captchaInput);
        // Returns false so the touch still reaches the view and its normal handling, such as
        // cursor placement, continues.
        return false;
    }
}
