/*
 * Forwards a tap on the login button to LoginActivity.doLogin; the listener keeps no state of its
 * own.
 */
package com.valvifen.qihoopay.plugin.page;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.doLogin();
    }
}
