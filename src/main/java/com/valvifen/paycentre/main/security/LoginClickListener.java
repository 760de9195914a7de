/*
 * Confirm-button handler for SecurityLoginPanel that submits login at once, without the
 * empty-field checks the editor action listeners make.
 */
package com.valvifen.paycentre.main.security;

import android.view.View;

import com.valvifen.paycentre.CenApplication;
import com.zentero.framework.ui.ClickCallback;

final class LoginClickListener extends ClickCallback {

    final SecurityLoginPanel panel;

    LoginClickListener(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onViewClick(View v) {
        // The captcha is sent only while its row is shown; otherwise an empty string is passed.
        panel.controller.login(CenApplication.getUserInfo().mUserLoginName,
                panel.pwdInput.getText().toString().trim(),
                panel.captchaInput.isShown() ? panel.captchaInput.getText().toString().trim() : "");
    }
}
