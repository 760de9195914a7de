/*
 * Click handler on the captcha image that asks CenCaptchaLoginController for a new captcha.
 */
package com.valvifen.paycentre.main.security;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RefreshCaptchaClickListener extends ClickCallback {

    final SecurityLoginPanel panel;

    RefreshCaptchaClickListener(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onViewClick(View v) {
        panel.controller.fetchCaptcha();
    }
}
