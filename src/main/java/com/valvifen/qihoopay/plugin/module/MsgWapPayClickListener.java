package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * Sends the phone number typed in, to pay by the SMS the server sends it.
 */
final class MsgWapPayClickListener extends ClickCallback {
    final MsgWapPayModule module;

    MsgWapPayClickListener(MsgWapPayModule module) {
        this.module = module;
    }

    @Override
    public final void onViewClick(View v) {
        module.submitPhone();
    }
}
