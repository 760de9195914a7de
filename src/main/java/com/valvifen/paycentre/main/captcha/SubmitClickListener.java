/*
 * Submit button handler: it shows loading, then passes the trimmed code to the action's submit.
 * When a question is required, it also passes the trimmed answer, through submitWithExtra instead.
 */
package com.valvifen.paycentre.main.captcha;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SubmitClickListener extends ClickCallback {

    final CenCaptchaActivity activity;

    SubmitClickListener(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // The action's request callbacks are left to dismiss this loading indicator.
        activity.showLoading();
        if (activity.securityAction.isRequired()) {
            activity.securityAction.submitWithExtra(activity.codeInput.getText().toString().trim(),
                    activity.captchaInput.getText().toString().trim());
        } else {
            activity.securityAction.submit(activity.codeInput.getText().toString().trim());
        }
    }
}
