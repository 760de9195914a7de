/*
 * Handles the reply to PwdSubmitTask's request. A success picks a toast from the old and new
 * exempt state and copies the helper's state into the cached user info. A failure toasts the
 * message, and handleFinish hides loading and finishes the activity.
 */
package com.valvifen.paycentre.main.security;

import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class PwdSetResultCallback extends CenBaseResponseHandler {

    final PwdInputHelper helper;

    PwdSetResultCallback(PwdInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResult(boolean result, JSONObject response) {
        int message = R.string.cen_set_exempt_ok;
        // Compares the request with the still-unchanged cached flag: exemption that was already on
        // gives the update text, newly enabled exemption gives the open text, and a disabled
        // request keeps the default text.
        if (helper.exemptPwd && CenApplication.getUserInfo().mIsExemptPwd) {
            message = R.string.cen_exempt_update_ok;
        } else if (helper.exemptPwd) {
            message = R.string.cen_exempt_open_ok;
        }
        ToastHelper.makeToast(helper.activity, message, Toast.LENGTH_LONG).show();
        // The cache is written only after the message is chosen, because the choice reads the old
        // value.
        CenApplication.getUserInfo().mIsExemptPwd = helper.exemptPwd;
        CenApplication.getUserInfo().mExemptPwdAmount = helper.exemptAmount;
        CenApplication.getUserInfo().notifyChanged(helper.activity);
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        ToastHelper.makeToast(helper.activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void handleFinish() {
        helper.activity.dismissLoading();
        helper.activity.finish();
    }
}
