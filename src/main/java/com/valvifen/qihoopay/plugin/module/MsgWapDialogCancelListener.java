/*
 * Cancel button of the SMS wap phone dialog. It only closes the activity's message dialog, so no
 * phone number is sent.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Closes the dialog without paying.
 */
final class MsgWapDialogCancelListener extends ClickCallback {
    final MsgWapPayModule module;

    MsgWapDialogCancelListener(MsgWapPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.mContext.dismissMessageDialog();
    }
}
