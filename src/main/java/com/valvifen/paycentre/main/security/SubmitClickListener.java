/*
 * Submit-button counterpart of PwdEditorActionListener: it rejects a missing or empty pay password
 * field with a toast, and otherwise verifies the password and runs PwdSubmitTask on success.
 */
package com.valvifen.paycentre.main.security;

import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.ui.ClickCallback;

public final class SubmitClickListener extends ClickCallback {

    final PwdInputHelper helper;

    public SubmitClickListener(PwdInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onViewClick(View v) {
        if (helper.pwdInput == null || helper.pwdInput.length() == 0) {
            ToastHelper.makeToast(helper.activity, R.string.cen_checkpwd_pwd_error_empty, Toast.LENGTH_SHORT).show();
            // Returning early skips the network request, so no loading indicator is shown.
            return;
        }
        SecurityUtils.verifyPayPwd(helper.activity, helper.pwdInput.getText().toString(),
                new PwdSubmitTask(helper), new PwdErrorCallback(helper), false);
    }
}
