/*
 * Touch listener that focuses the inner input view of the email account field and shows the soft
 * keyboard for it.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.MotionEvent;
import android.view.View;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class EmailInputTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    EmailInputTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        UiHelper.requestFocus(this.view.accountInput.getInputView());
        UiHelper.showSoftInput(view.context, view.accountInput.getInputView());
        // False lets the touch continue to the field's own handling.
        return false;
    }
}
