/*
 * Confirm handler: closes the activity's dialog, then calls the static
 * CenSafetyMonitoringActivity.downloadSafetyApp with that activity.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * 确认安装手机安全软件：开始下载
 */
final class SafetyDialogListener extends ClickCallback {

    final CenSafetyMonitoringActivity activity;

    SafetyDialogListener(CenSafetyMonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // The dialog is dismissed before the download call.
        activity.dismissDialog();
        CenSafetyMonitoringActivity.downloadSafetyApp(activity);
    }
}
