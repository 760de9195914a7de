/*
 * Keyboard handler for the pay password field held by PwdInputHelper. On Done or a released Enter
 * it warns about a missing or empty field; otherwise it verifies the password and runs
 * PwdSubmitTask on success.
 */
package com.valvifen.paycentre.main.security;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;

public final class PwdEditorActionListener implements TextView.OnEditorActionListener {

    final PwdInputHelper helper;

    public PwdEditorActionListener(PwdInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // pwdInput is a public field assigned after the helper is built, so it may still be
            // null here.
            if (helper.pwdInput == null || helper.pwdInput.length() == 0) {
                ToastHelper.makeToast(helper.activity, R.string.cen_checkpwd_pwd_error_empty, Toast.LENGTH_SHORT).show();
            } else {
                SecurityUtils.verifyPayPwd(helper.activity, helper.pwdInput.getText().toString(),
                        new PwdSubmitTask(helper), new PwdErrorCallback(helper), false);
            }
        }
        // Returns true for every action, consuming it.
        return true;
    }
}
