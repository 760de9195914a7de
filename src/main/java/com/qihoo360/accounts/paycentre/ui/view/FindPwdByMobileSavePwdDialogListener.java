/*
 * Dialog click handler for the save-password view: it dismisses the dialog and then resets the
 * view's pending flag to false.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class FindPwdByMobileSavePwdDialogListener implements DialogCallback {
    final FindPwdByMobileSavePwdView owner;

    FindPwdByMobileSavePwdDialogListener(FindPwdByMobileSavePwdView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(Dialog dialog) {
        dialog.dismiss();

        FindPwdByMobileSavePwdView.setPending(owner, false);
    }
}
