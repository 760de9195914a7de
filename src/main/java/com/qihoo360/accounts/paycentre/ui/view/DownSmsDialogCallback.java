package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

final class DownSmsDialogCallback implements DialogCallback {
    final RegisterDownSmsView view;

    DownSmsDialogCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    /**
     * Dismisses the dialog first, then clears the view's request flag.
     */
    @Override
    public final void onDialogClick(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsView.resetRegistering(this.view, false);
    }
}
