/*
 * Handles the result of a registration started on RegistActivity. On success the cookies and user
 * id from the login info fill the activity's order model, which goes back in the result intent
 * before the activity closes. A failure only shows the message in a toast.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;

/**
 * A registration logs the new account in: its cookies go back to the pay page in the order model
 * (result 1048582).
 */
final class RegistCallback implements UserConnection.LoginCallBack {

    final RegistActivity activity;

    RegistCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucess(LoginInfo info) {
        activity.dismissLoadingDialog();
        activity.orderModel.qCookie = info.qCookie;
        activity.orderModel.tCookie = info.tCookie;
        activity.orderModel.qihooId = info.qid;
        Intent data = new Intent();
        data.putExtra("create_model", activity.orderModel);
        // This result code differs from the 1048581 that LoginCallback sets, so the two outcomes
        // carry different codes.
        activity.setResult(1048582, data);
        activity.finish();
    }

    @Override
    public final void onError(int code, String msg) {
        activity.dismissLoadingDialog();
        ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
