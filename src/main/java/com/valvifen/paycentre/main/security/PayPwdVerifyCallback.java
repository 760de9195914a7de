/*
 * Response handler for a pay password verification. A success runs the caller's task, error code
 * 1011 goes to the caller's ErrorMessageCallback, and any other failure or message is toasted.
 */
package com.valvifen.paycentre.main.security;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class PayPwdVerifyCallback extends CenBaseResponseHandler {

    final boolean showProgress;
    final CenRootActivity activity;
    final Runnable task;
    final ErrorMessageCallback callback;

    PayPwdVerifyCallback(boolean goback, boolean showProgress, CenRootActivity activity,
                         Runnable task, ErrorMessageCallback callback) {
        super(true);
        this.showProgress = showProgress;
        this.activity = activity;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean result, JSONObject response) {
        // Loading is hidden here only when showProgress is set; SecurityUtils.verifyPayPwd fills
        // that flag from its alwaysVerified argument.
        if (showProgress) {
            activity.dismissLoading();
        }
        // The task runs after the loading state is handled; PwdSubmitTask, for example, posts the
        // exempt setting from here.
        task.run();
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        activity.dismissLoading();
        ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onMessage(String errorCode, String message) {
        activity.dismissLoading();
        // The code is compared as a string, so a null code falls to the toast branch.
        if ("1011".equals(errorCode)) {
            callback.onMessage(message);
        } else {
            ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
