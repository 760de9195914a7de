/*
 * Handles the reply to the change-pay-password request. Every path hides the loading state first.
 * A result runs the activity's delayedTask, a failure toasts the message, and a business message
 * moves focus to the field matching its code before toasting.
 */
package com.valvifen.paycentre.main.security.activity;

import android.widget.Toast;

import org.json.JSONObject;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

/**
 * 修改支付密码返回处理
 */
final class ResetPwdResponseHandler extends CenBaseResponseHandler {

    final CenResetTransactionPwdActivity activity;

    ResetPwdResponseHandler(CenResetTransactionPwdActivity a, boolean b) {
        super(true);
        activity = a;
    }

    @Override
    public void onFailure(int httpStatus, String message) {
        activity.dismissLoading();
        ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(boolean isSucc, JSONObject data) {
        activity.dismissLoading();
        activity.delayedTask.run();
    }

    @Override
    public void onMessage(String code, String message) {

        //密码错误，或者新密码格式错误
        activity.dismissLoading();

        // Code 1011 focuses the old-password field and 2501 the new one; any other code leaves
        // focus as it is and only shows the toast.
        if ("1011".equals(code)) {
            //旧密码错误
            activity.pwdInput.setFocusedState();
        } else if ("2501".equals(code)) {
            //新密码错误
            activity.newPwdInput.setFocusedState();
        }

        ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
    }

}
