/*
 * Touching the watched view focuses the password field and raises the soft keyboard for it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileSavePwdTouchListener implements View.OnTouchListener {
    final FindPwdByMobileSavePwdView owner;

    FindPwdByMobileSavePwdTouchListener(FindPwdByMobileSavePwdView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(owner.passwordInput);
        UiHelper.showSoftInput(owner.context, owner.passwordInput);
        // Not consuming the event lets the view's normal touch handling continue.
        return false;
    }
}
