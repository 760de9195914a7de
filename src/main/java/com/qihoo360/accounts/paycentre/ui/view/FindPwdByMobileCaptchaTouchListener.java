/*
 * On any touch, focuses the captcha field and opens the soft keyboard for it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileCaptchaTouchListener implements View.OnTouchListener {
    final FindPwdByMobileCaptchaView owner;

    FindPwdByMobileCaptchaTouchListener(FindPwdByMobileCaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(owner.captchaInput);
        UiHelper.showSoftInput(owner.context, owner.captchaInput);
        // False leaves the event unconsumed, so the view's own touch handling still runs.
        return false;
    }
}
