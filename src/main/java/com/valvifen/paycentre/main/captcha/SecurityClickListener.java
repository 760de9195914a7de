/*
 * Handles taps on the security icon area by calling SecurityUtils.openWapPay with the captcha
 * screen as context.
 */
package com.valvifen.paycentre.main.captcha;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class SecurityClickListener extends ClickCallback {

    final CenCaptchaActivity activity;

    SecurityClickListener(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        SecurityUtils.openWapPay(activity);
    }
}
