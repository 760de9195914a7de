/*
 * Any touch focuses the mobile number field and shows the soft keyboard for it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class FindPwdByMobileTouchListener implements View.OnTouchListener {
    final FindPwdByMobileView owner;

    FindPwdByMobileTouchListener(FindPwdByMobileView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(owner.mobileInput);
        UiHelper.showSoftInput(owner.context, owner.mobileInput);
        // Returning false lets the touch continue to the view's default handling.
        return false;
    }
}
