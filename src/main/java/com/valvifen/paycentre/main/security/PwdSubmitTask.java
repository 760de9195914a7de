/*
 * Runnable that runs after pay password verification succeeds. It posts the salted MD5 of the
 * password to either the close URL or the open exempt URL and hands the reply to
 * PwdSetResultCallback.
 */
package com.valvifen.paycentre.main.security;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;

final class PwdSubmitTask implements Runnable {

    final PwdInputHelper helper;

    PwdSubmitTask(PwdInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        RequestParams params = new RequestParams();
        // 支付密码
        params.addParam("passwd", MD5.getMD5("360pay360" + helper.pwdInput.getText().toString()));

        // Defaults to the close URL; when exemptPwd is set it switches to the open URL, adds the
        // amount, and adds the reset flag if exemption is already on.
        String closePayUrl = ApiUrls.closePayTokenUrl;
        if (helper.exemptPwd) {
            closePayUrl = ApiUrls.openPayTokenUrl;
            // 含义：单笔交易小于这个金额不需要输入密码
            params.addParam("max_amt", "" + helper.exemptAmount);
            if (CenApplication.getUserInfo().mIsExemptPwd) {
                // 是否重置免密码设置金额，Y或者null
                params.addParam("reset", "Y");
            }
        }
        // The dialog is dismissed before the request is sent; loading is hidden later in
        // PwdSetResultCallback.handleFinish.
        helper.activity.dismissDialog();
        CenBaseHttpRequest httpRequest = new CenBaseHttpRequest(helper.activity);
        httpRequest.post(closePayUrl, params,
                new PwdSetResultCallback(helper));
    }
}
