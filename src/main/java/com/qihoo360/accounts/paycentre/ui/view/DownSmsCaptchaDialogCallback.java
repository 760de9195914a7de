/*
 * Dialog callback for the down-SMS captcha view that passes false to its resetVerifying helper and
 * does not dismiss the dialog itself.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class DownSmsCaptchaDialogCallback implements DialogCallback {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaDialogCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        RegisterDownSmsCaptchaView.resetVerifying(this.view, false);
    }
}
