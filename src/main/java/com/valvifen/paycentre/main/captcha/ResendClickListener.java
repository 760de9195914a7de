/*
 * Handler for the resend control: it asks the screen's current action to send a fresh code, and
 * success restarts the countdown through onCaptchaSuccess.
 */
package com.valvifen.paycentre.main.captcha;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ResendClickListener extends ClickCallback {

    final CenCaptchaActivity activity;

    ResendClickListener(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.securityAction.sendCode();
    }
}
