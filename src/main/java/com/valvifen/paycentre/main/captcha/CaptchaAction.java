/*
 * Base for captcha flows that are handed to CenCaptchaActivity inside an Intent, which is why it
 * is Serializable. The activity reads countdown, required and buildTitle, then injects itself
 * through setActivity and setCallback. Subclasses implement sendCode, submit and submitWithExtra
 * against those references, and call callback.onCaptchaSuccess after a code is sent.
 */
package com.valvifen.paycentre.main.captcha;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;

import java.io.Serializable;

public abstract class CaptchaAction implements Serializable {

    protected CenCaptchaActivity activity;

    protected CaptchaCallback callback;

    /**
     * Read by CountdownRunnable: when true, the screen starts counting without sending a new code.
     */
    private boolean verified;

    String mobile;

    /**
     * When true, the screen uses the security-question layout and routes submission through
     * submitWithExtra.
     */
    boolean required;

    /**
     * Length of the resend countdown in seconds, and also the value the screen resets to when the
     * countdown reaches zero.
     */
    int countdown = 60;

    protected String type = "checkmobile";

    int titleResId = R.string.cen_captcha_sent_tip;

    public abstract void sendCode();

    public abstract void submit(String captcha);

    public abstract void submitWithExtra(String captcha, String question);

    public final void setCallback(CaptchaCallback callback) {
        this.callback = callback;
    }

    public final void setActivity(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    public final void markVerified(boolean verified) {
        this.verified = verified;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final int getCountdown() {
        return this.countdown;
    }

    public CharSequence buildTitle() {
        String mobile = this.mobile;
        SpannableString titleSpan;
        // With no mobile, an error message is shown and null is returned, so the tip view gets no
        // text.
        if (TextUtils.isEmpty(mobile)) {
            CenRootActivity.showErrorMessage(R.string.cen_nologin);
            titleSpan = null;
        } else {
            String titleFormat = String.format(activity.getString(titleResId), mobile);
            titleSpan = new SpannableString(titleFormat);
            // Colours the first occurrence of the mobile green. For example, for "Sent to
            // 12345678901" the span covers indices 8 to 19.
            int iStart = titleFormat.indexOf(mobile);
            titleSpan.setSpan(new ForegroundColorSpan(activity.getResources()
                    .getColor(R.color.cen_color_green)), iStart, iStart + mobile.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return titleSpan;
    }
}
