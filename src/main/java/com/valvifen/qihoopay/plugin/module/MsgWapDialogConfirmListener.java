/*
 * Confirm button of the SMS wap phone dialog. It calls submitPhone, which MsgWapPayClickListener's
 * pay button also uses.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Sends the phone number typed in the dialog.
 */
final class MsgWapDialogConfirmListener extends ClickCallback {
    final MsgWapPayModule module;

    MsgWapDialogConfirmListener(MsgWapPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.submitPhone();
    }
}
