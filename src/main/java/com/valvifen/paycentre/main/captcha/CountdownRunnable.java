/*
 * Runs once, half a second after the captcha screen is set up. An action already marked verified
 * starts the countdown at once with the same view changes as onCaptchaSuccess. Any other action
 * sends a code, and the countdown starts when that send succeeds.
 */
package com.valvifen.paycentre.main.captcha;

import android.view.View;

final class CountdownRunnable implements Runnable {

    final CenCaptchaActivity activity;

    CountdownRunnable(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.securityAction.isVerified()) {
            CenCaptchaActivity activity = (CenCaptchaActivity) this.activity.handler.activityRef.get();
            if (activity != null) {
                if (activity.securityAction.isRequired()) {
                    activity.resendView.setEnabled(false);
                } else {
                    activity.countdownView.setVisibility(View.VISIBLE);
                    activity.resendView.setVisibility(View.GONE);
                }
                this.activity.handler.sendEmptyMessage(0);
            }
        } else {
            this.activity.securityAction.sendCode();
        }
    }
}
