/*
 * Dialog callback that clears the up-SMS view's requesting flag without dismissing or using the
 * dialog.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class UpSmsDialogCallback implements DialogCallback {
    final RegisterUpSmsView view;

    UpSmsDialogCallback(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        this.view.requesting = false;
    }
}
