/*
 * Dialog callback that only clears the email view's submitting flag; the dialog is neither used
 * nor dismissed here.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class EmailDialogCallback implements DialogCallback {
    final RegisterEmailView view;

    EmailDialogCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public final void onDialogClick(Dialog notUsed) {
        this.view.submitting = false;
    }
}
