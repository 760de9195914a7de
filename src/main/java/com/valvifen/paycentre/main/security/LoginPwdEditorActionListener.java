/*
 * Keyboard handler for the login password field. On Done, Next or a released Enter it warns if the
 * password is empty, moves focus to a visible captcha field, or submits login when no captcha is
 * shown.
 */
package com.valvifen.paycentre.main.security;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

final class LoginPwdEditorActionListener implements TextView.OnEditorActionListener {

    final SecurityLoginPanel panel;

    LoginPwdEditorActionListener(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        QLog.error(SecurityLoginPanel.TAG, "mLoginPwdET onEditorAction actionId : " + actionId);
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (actionId == EditorInfo.IME_ACTION_NEXT)
                || (event != null && event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (panel.pwdInput.length() == 0) {
                ToastHelper.makeToast(panel.activity, R.string.cen_checkpwd_pwd_error_empty, Toast.LENGTH_SHORT).show();
            } else {
                // While the captcha is visible, the press only advances focus, and
                // CaptchaEditorActionListener then does the submit.
                if (panel.captchaInput.isShown()) {
                    panel.captchaInput.requestFocus();
                } else {
                    // This branch runs only when the captcha is hidden, so the captcha argument
                    // ends up as an empty string.
                    panel.controller.login(CenApplication.getUserInfo().mUserLoginName,
                            panel.pwdInput.getText().toString().trim(),
                            panel.captchaInput.isShown() ? panel.captchaInput.getText().toString().trim() : "");
                }
            }
            // Unlike the captcha listener, this listener returns false for unhandled actions so
            // the system can process them.
            return true;
        }
        return false;
    }
}
