/*
 * Forwards a tap on the send-code button to RegistActivity.sendSmsCode; the listener keeps no
 * state.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class SendSmsClickListener implements View.OnClickListener {

    final RegistActivity activity;

    SendSmsClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendSmsCode();
    }
}
