/*
 * Handles the modify-password reply. Failure hides loading and toasts the message. Success hides
 * loading and the keyboard, then opens a text dialog whose confirm button, through
 * ModifyPayPwdDoneListener, closes the screen.
 */
package com.valvifen.paycentre.main.captcha;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class ModifyPayPwdCallback extends CenBaseResponseHandler {

    final ModifyPayPwdAction owner;

    ModifyPayPwdCallback(ModifyPayPwdAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        owner.activity.dismissLoading();
        ToastHelper.makeToast(owner.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean result, JSONObject data) {
        owner.activity.dismissLoading();
        owner.activity.hideKeyboard();
        // The callback passes itself to the listener, which reaches the activity as
        // owner.owner.activity.
        owner.activity.showTextDialog(owner.activity.getString(R.string.cen_modify_paypwd_success_title), false,
                owner.activity.getString(R.string.cen_modify_paypwd_success_content), owner.activity.getString(R.string.cen_modify_paypwd_success_ok), new ModifyPayPwdDoneListener(this));
    }
}
