/*
 * Dialog click handler for FindPwdByMobileView: it dismisses the dialog, then clears the view's
 * requesting flag.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class FindPwdByMobileDialogListener implements DialogCallback {
    final FindPwdByMobileView owner;

    FindPwdByMobileDialogListener(FindPwdByMobileView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(Dialog dialog) {
        dialog.dismiss();

        FindPwdByMobileView.clearRequesting(owner, false);
    }
}
