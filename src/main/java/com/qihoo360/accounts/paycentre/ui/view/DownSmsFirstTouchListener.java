/*
 * Touch listener that moves focus to the account input and shows the soft keyboard for it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class DownSmsFirstTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    DownSmsFirstTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(this.view.accountInput);
        UiHelper.showSoftInput(this.view.context, this.view.accountInput);
        // False lets the touch fall through to the input's own handling.
        return false;
    }
}
