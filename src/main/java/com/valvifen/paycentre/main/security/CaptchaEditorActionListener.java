/*
 * Keyboard action handler for the captcha field of SecurityLoginPanel. On a Done action or a
 * released Enter key it either warns that the captcha is empty or submits login with the cached
 * login name, the trimmed password and the trimmed captcha.
 */
package com.valvifen.paycentre.main.security;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;

final class CaptchaEditorActionListener implements TextView.OnEditorActionListener {

    final SecurityLoginPanel panel;

    CaptchaEditorActionListener(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter counts only on ACTION_UP, so the key-down event of the same press does not submit
        // a second time.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (panel.captchaInput.length() == 0) {
                ToastHelper.makeToast(panel.activity, R.string.cen_checkpwd_hint_captcha, Toast.LENGTH_SHORT).show();
            } else {
                panel.controller.login(CenApplication.getUserInfo().mUserLoginName,
                        panel.pwdInput.getText().toString().trim(),
                        panel.captchaInput.isShown() ? panel.captchaInput.getText().toString().trim() : "");
            }
        }
        // Always consumes the event, even for actions that did nothing.
        return true;
    }
}
