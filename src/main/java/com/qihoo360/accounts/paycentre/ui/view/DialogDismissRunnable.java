/*
 * Runnable that closes a LoadingDialog when that is still possible, then notifies the dialog's
 * callback.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Activity;

final class DialogDismissRunnable implements Runnable {
    final LoadingDialog dialogView;

    DialogDismissRunnable(LoadingDialog dialog) {
        this.dialogView = dialog;
    }

    @Override
    public final void run() {
        // The dialog's context must be an Activity or the cast throws; dismiss is skipped while
        // that activity is finishing or when the dialog is not showing.
        if (!((Activity) this.dialogView.context).isFinishing() && this.dialogView.isShowing()) this.dialogView.dismiss();
        // This runs whether or not dismiss happened, so a set callback fires every time.
        if (this.dialogView.callback != null) this.dialogView.callback.onDialogClick(dialogView);
    }
}
