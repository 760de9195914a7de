/*
 * Submit click for the reset-password screen: it sends the reset request only when the activity's
 * new-password check passes, and otherwise does nothing.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

/**
 * 
 * 准备发送修改支付密码请求
 */
final class ResetPwdSubmitClick extends ClickCallback {

    final CenResetTransactionPwdActivity activity;

    ResetPwdSubmitClick(CenResetTransactionPwdActivity a) {
        activity = a;
    }

    @Override
    public void onViewClick(View v) {
        if (activity.validateNewPassword()) {
            activity.submitReset();
        }
    }

}
