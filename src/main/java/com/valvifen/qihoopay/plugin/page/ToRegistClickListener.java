/*
 * A tap on the register link of the login page calls LoginActivity.startRegist; the listener keeps
 * no state.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class ToRegistClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ToRegistClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startRegist();
    }
}
