/*
 * Dispatches clicks on the safety-monitoring screen by comparing the clicked view's identity with
 * the activity's fields. The pay-password item starts captcha. The gesture-password item opens a
 * login panel whose completion refreshes the gesture item. The safety-app item shows a dialog, the
 * security-question item passes through the pay-password step first, and the progress circle
 * rescores.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityLoginPanel;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class SafetyMonitoringClick extends ClickCallback {

    final CenSafetyMonitoringActivity activity;

    SafetyMonitoringClick(CenSafetyMonitoringActivity a) {
        activity = a;
    }

    @Override
    public void onViewClick(View v) {
        if (v == activity.mPayPwdView) {
            SecurityUtils.startCaptcha(activity);

        } else if (v == activity.mGesturePwdView) {
            SecurityLoginPanel panel = new SecurityLoginPanel(activity);
            panel.setCallback(new SafetyMonitoringCallback(activity));
            panel.show();

        } else if (v == activity.mSafety360AppView) {
            CenSafetyMonitoringActivity.showSafetyAppDialog(activity);

        } else if (v == activity.mSecurityQuestionView) {
            SecurityUtils.startAfterPayPwd(activity, CenSecurityQuestionActivity.class);

        } else if (v == activity.mCenCircleProgressView) {
            // The circle is clickable only after the score animation in CountdownHandler has
            // finished, so a rescore cannot start halfway through a run.
            activity.refreshScore();
        }
    }

}
