/*
 * Dialog click handler for the captcha view: it closes the dialog, then clears the view's
 * requesting flag.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class FindPwdByMobileCaptchaDialogListener implements DialogCallback {
    final FindPwdByMobileCaptchaView owner;

    FindPwdByMobileCaptchaDialogListener(FindPwdByMobileCaptchaView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(Dialog dialog) {
        dialog.dismiss();
        FindPwdByMobileCaptchaView.clearRequesting(owner, false);
    }
}
