/*
 * Dialog callback that closes the given dialog and then passes false to the captcha view's
 * resetResending helper.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class DownSmsCaptchaDismissCallback implements DialogCallback {
    final RegisterDownSmsCaptchaView view;

    DownSmsCaptchaDismissCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        // Unlike DownSmsCaptchaDialogCallback, this one dismisses the dialog itself.
        dialog.dismiss();
        RegisterDownSmsCaptchaView.resetResending(this.view, false);
    }
}
