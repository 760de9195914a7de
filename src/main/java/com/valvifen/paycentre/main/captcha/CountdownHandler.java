/*
 * Drives the per-second resend countdown on the thread that created it. Each message 0 decrements
 * the activity's counter, shows it in the layout's countdown text, and queues the next message one
 * second later. At zero it restores the resend control, drops queued messages and reloads the
 * counter from the action, so the next send starts a full countdown. The activity is held weakly,
 * so messages handled after it has been collected do nothing.
 */
package com.valvifen.paycentre.main.captcha;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valvifen.paycentre.R;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler {

    WeakReference activityRef;

    public CountdownHandler(CenCaptchaActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        CenCaptchaActivity activity = (CenCaptchaActivity) activityRef.get();
        if (activity != null) {

            // The counter is decremented before it is displayed, so with 60 the first text shows
            // 59 and the 60th message reaches 0.
            --activity.countdown;

            if (activity.securityAction.isRequired()) {
                String mText = String.format(activity.getString(R.string.cen_captcha_countdown_required), activity.countdown);
                activity.resendView.setText(mText);
                activity.resendView.setTextColor(activity.getResources().getColor(R.color.cen_font_tag));
            } else {
                activity.countdownView.setText(String.format(activity.getString(R.string.cen_captcha_countdown), activity.countdown));
            }

            if (activity.countdown == 0) {
                CenCaptchaActivity selfActivity = (CenCaptchaActivity) activityRef.get();
                if (selfActivity != null) {
                    if (selfActivity.securityAction.isRequired()) {
                        selfActivity.resendView.setEnabled(true);
                        selfActivity.resendView.setText(R.string.cen_captcha_resend_required);
                        selfActivity.resendView.setTextColor(selfActivity.getResources().getColor(R.color.cen_color_blue));
                    } else {
                        selfActivity.countdownView.setVisibility(View.GONE);
                        selfActivity.resendView.setVisibility(View.VISIBLE);
                    }

                    // Drops any message 0 still queued, so no further tick runs after the reset.
                    removeMessages(0);
                    selfActivity.countdown = selfActivity.securityAction.getCountdown();
                }
            } else {
                sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }
}
