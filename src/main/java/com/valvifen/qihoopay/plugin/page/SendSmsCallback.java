/*
 * Handles the reply to a code request from RegistActivity. The loading dialog goes away in both
 * cases; then a toast reports success or shows the server's message.
 */
package com.valvifen.qihoopay.plugin.page;

import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.login.UserConnection;

/**
 * A code sent starts the two-minute wait before the next one.
 */
final class SendSmsCallback implements UserConnection.ResultCallBack {

    final RegistActivity activity;

    SendSmsCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucess() {
        activity.dismissLoadingDialog();
        // Only a success records the time, so a failed request does not start the wait before
        // asking again.
        activity.lastSmsTime = System.currentTimeMillis();
        ToastUtils.makeToastFromResId(activity, R.string.request_sms_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(int code, String msg) {
        activity.dismissLoadingDialog();
        ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
