/*
 * Replaces the current screen with the set-security-question screen. It passes security_action 7
 * when the screen was opened from settings and 1 otherwise, so the next screen can tell the two
 * paths apart.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class SecurityQuestionClick extends ClickCallback {

    final CenSecurityQuestionActivity activity;
    final boolean fromSettings;

    SecurityQuestionClick(CenSecurityQuestionActivity activity, boolean fromSettings) {
        this.activity = activity;
        this.fromSettings = fromSettings;
    }

    @Override
    public void onViewClick(View v) {
        //跳转到设置安全问题页面
        Intent intent = new Intent(activity, CenSetSecurityQuestionActivity.class);
        if (fromSettings) {
            intent.putExtra("security_action", 7);
        } else {
            intent.putExtra("security_action", 1);
        }
        activity.finish();
        activity.startActivity(intent);
    }

}
