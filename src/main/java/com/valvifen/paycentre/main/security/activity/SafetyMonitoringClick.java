package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class SafetyMonitoringClick extends ClickCallback {

    final CenSafetyMonitoringActivity activity;

    SafetyMonitoringClick(CenSafetyMonitoringActivity a) {
        activity = a;
    }

    @Override
    public void onViewClick(View v) {
        if (v == activity.payPwdItem) {
            SecurityUtils.startCaptcha(activity);

        } else if (v == activity.gesturePwdItem) {
            activity.switchGesturePasswordSetting();

        } else if (v == activity.safetyAppItem) {
            activity.gotoSafetyAppMonitoredList();

        } else if (v == activity.securityQuestionItem) {
            SecurityUtils.startAfterPayPwd(activity, CenSecurityQuestionActivity.class);

        } else if (v == activity.progressView) {
            activity.setupOverlayViews();
        }
    }

}
