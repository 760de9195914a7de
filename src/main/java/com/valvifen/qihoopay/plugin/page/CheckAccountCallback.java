/*
 * Handles the reply to an account check from RegistActivity. In both cases the loading dialog is
 * dismissed first; then a short toast either says the number is free or shows the server's
 * message.
 */
package com.valvifen.qihoopay.plugin.page;

import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.login.UserConnection;

/**
 * The account check succeeds while the number is still free to register.
 */
final class CheckAccountCallback implements UserConnection.ResultCallBack {

    final RegistActivity activity;

    CheckAccountCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSucess() {
        activity.dismissLoadingDialog();
        ToastUtils.makeToastFromResId(activity, R.string.cen_regist_account_free, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is retried here, so the user has to tap the check button again.
     */
    @Override
    public final void onError(int code, String msg) {
        activity.dismissLoadingDialog();
        ToastUtils.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
