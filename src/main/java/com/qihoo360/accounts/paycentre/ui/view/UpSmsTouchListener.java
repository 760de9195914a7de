/*
 * Touch listener that focuses the up-SMS password input and shows the soft keyboard.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class UpSmsTouchListener implements View.OnTouchListener {
    final RegisterUpSmsView view;

    UpSmsTouchListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(this.view.passwordInput);
        UiHelper.showSoftInput(this.view.context, this.view.passwordInput);
        // False passes the touch on to the input.
        return false;
    }
}
