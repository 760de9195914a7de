/*
 * Handles the server reply to a gesture-password submission. On failure it hides the loading state
 * and toasts the message. On a result it marks the shared user info as having a gesture password,
 * broadcasts and saves that change, and then moves the activity out of setting mode.
 */
package com.valvifen.paycentre.main.security.activity;

import android.widget.Toast;

import org.json.JSONObject;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

final class GesturePwdResponseHandler extends CenBaseResponseHandler {

    final CenSetGesturePwdActivity activity;

    GesturePwdResponseHandler(CenSetGesturePwdActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(int httpStatus, String message) {
        activity.dismissLoading();
        ToastHelper.makeToast(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(boolean isSucc, JSONObject data) {
        // 设置成功：保存用户数据为已设置手势密码
        CenApplication.getUserInfo().mHasGesturePwd = true;
        // Runs after the flag is set, so the broadcast and the saved copy both carry
        // mHasGesturePwd = true.
        CenApplication.getUserInfo().notifyChanged(activity);
        activity.changeFromSettingGesturePwd();
        activity.dismissLoading();
    }

}
