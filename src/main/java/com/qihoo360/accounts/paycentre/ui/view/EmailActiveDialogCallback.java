/*
 * Dialog callback for the email activation view that dismisses the dialog, then passes false to
 * resetSending.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class EmailActiveDialogCallback implements DialogCallback {
    final RegisterEmailActiveView view;

    EmailActiveDialogCallback(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        dialog.dismiss();
        RegisterEmailActiveView.resetSending(this.view, false);
    }
}
