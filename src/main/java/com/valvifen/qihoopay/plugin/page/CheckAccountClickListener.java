/*
 * Forwards a tap on the account check button to RegistActivity.checkAccount; the listener keeps no
 * state of its own.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class CheckAccountClickListener implements View.OnClickListener {

    final RegistActivity activity;

    CheckAccountClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.checkAccount();
    }
}
