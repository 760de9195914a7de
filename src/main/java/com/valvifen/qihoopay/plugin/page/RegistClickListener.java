/*
 * Forwards a tap on the register button to RegistActivity.submitRegist; the listener keeps no
 * state.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class RegistClickListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.submitRegist();
    }
}
