/*
 * Settings screen click handler that passes CenExemptPayPwdActivity to
 * SecurityUtils.startAfterPayPwd instead of starting it directly, so that helper decides when it
 * opens.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.ui.ClickCallback;

final class ExemptPayPwdListener extends ClickCallback {
    final CenSettingActivity activity;

    ExemptPayPwdListener(CenSettingActivity cenSettingActivity) {
        activity = cenSettingActivity;
    }

    @Override
    public final void onViewClick(View v) {
        SecurityUtils.startAfterPayPwd(activity, CenExemptPayPwdActivity.class);
    }
}
