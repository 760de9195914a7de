/*
 * Confirm button of the optional update dialog: it starts the download through the manager's
 * current updater, then closes the dialog.
 */
package com.valvifen.paycentre.main.update;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.MessageDialog;

final class UpdateConfirmListener extends ClickCallback {
    final UpdateCallback callback;
    final MessageDialog dialog;

    UpdateConfirmListener(UpdateCallback owner, MessageDialog dialog) {
        this.callback = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        callback.manager.updater.start();
        dialog.dismiss();
    }
}
