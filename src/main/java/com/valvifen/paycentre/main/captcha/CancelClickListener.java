/*
 * Closes the dialog of the captcha screen it holds, and TipClickListener uses it as the confirm
 * handler of the tip dialog.
 */
package com.valvifen.paycentre.main.captcha;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CancelClickListener extends ClickCallback {

    final CenCaptchaActivity activity;

    CancelClickListener(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        activity.dismissDialog();
    }
}
