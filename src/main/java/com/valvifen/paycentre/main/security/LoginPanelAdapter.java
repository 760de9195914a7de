/*
 * Reacts to the login outcomes that CenCaptchaLoginController reports for SecurityLoginPanel. A
 * captcha demand reveals the captcha row. A success stores the account in AccountDb when it
 * serializes, then either closes the gesture password on the server or opens the gesture-setup
 * screen, and dismisses the dialog. A failure clears input fields according to the message and
 * toasts it.
 */
package com.valvifen.paycentre.main.security;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.db.AccountDb;
import com.valvifen.paycentre.main.security.activity.CenSetGesturePwdActivity;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.SerializeUtils;

final class LoginPanelAdapter implements LoginPanelListener {

    final SecurityLoginPanel panel;

    LoginPanelAdapter(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onShowCaptcha() {
        // Loading is hidden so that the user can type the captcha.
        panel.activity.dismissLoading();
        panel.captchaLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoginSuccess(AccountResult result) {
        String info = SerializeUtils.serialize(result);
        // If serialization returns null, nothing is saved, but the gesture step below still runs.
        if (info != null) {
            // 保存账号信息到本地
            ContentValues cv = new ContentValues();
            cv.put("logname", result.loginName);
            cv.put("qid", result.qid);
            cv.put("q", result.qCookie);
            cv.put("t", result.tCookie);
            cv.put("login_time", System.currentTimeMillis());
            cv.put("login_info", info);
            AccountDb accountDB = new AccountDb(panel.activity.getApplicationContext());
            // Works as an upsert keyed on qid: an existing row is updated, and otherwise a new row
            // is inserted.
            Cursor cursor = accountDB.queryAccount(new String[]{"id"}, "qid=" + result.qid);
            int count = cursor.getCount();
            cursor.close();
            if (count > 0) {
                accountDB.updateAccount(cv, "qid=" + result.qid);
            } else {
                accountDB.insertAccount(cv);
            }
            accountDB.close();
        }

        // Both the cached gesture flag and the panel's closeGesture option, which is set by
        // showDialog(true), must hold; otherwise the user is sent to set a gesture password.
        if (CenApplication.getUserInfo().mHasGesturePwd && panel.closeGesture) {
            panel.activity.showLoading();
            RequestParams params = new RequestParams();
            // 关闭手势
            params.addParam("close_flag", "Y");
            CenBaseHttpRequest httpRequest = new CenBaseHttpRequest(panel.activity);
            httpRequest.post(ApiUrls.closeGesturePwdUrl, params,
                    new GesturePwdCloseCallback(panel));
        } else {
            Intent intent = new Intent(panel.activity, CenSetGesturePwdActivity.class);
            panel.activity.startActivity(intent);
            // On the close branch, loading stays up until GesturePwdCloseCallback hides it.
            panel.activity.dismissLoading();
        }
        panel.activity.dismissDialog();
    }

    @Override
    public final void onLoginFail(String errMsg) {
        QLog.error(SecurityLoginPanel.TAG, "handleLoginFail : " + errMsg);
        panel.activity.dismissLoading();
        // A null or empty message produces no toast and leaves the fields untouched.
        if (!TextUtils.isEmpty(errMsg)) {
            // A message that mentions the captcha keeps the password and resets only the captcha;
            // any other error clears both fields and refocuses the password.
            if (errMsg.contains("验证码")) {
                panel.captchaInput.setText("");
                panel.captchaInput.requestFocus();
            } else {
                panel.pwdInput.setText("");
                panel.captchaInput.setText("");
                panel.pwdInput.requestFocus();
            }
            ToastHelper.makeToast(panel.activity, errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
