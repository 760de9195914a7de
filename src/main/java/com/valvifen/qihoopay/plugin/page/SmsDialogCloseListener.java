package com.valvifen.qihoopay.plugin.page;

import android.content.DialogInterface;

import com.valvifen.qihoopay.plugin.customview.MessageConfirmDialog;

/**
 * A closed code dialog stops its countdown, which would otherwise keep ticking.
 */
final class SmsDialogCloseListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((MessageConfirmDialog) dialog).stopCountdown();
    }
}
