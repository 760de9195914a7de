/*
 * Binds a mobile number to the account described by a LoginInfo, using an SMS code sent through
 * UserConnection. sendCode requests the SMS, and on success notifies the callback so the hosting
 * screen starts its countdown. submit passes the mobile, LoginInfo and typed code to bindPhone. On
 * success the LoginInfo cookies and qid go into the shared user info, then risk checks are turned
 * off and the index tab screen opens.
 */
package com.valvifen.paycentre.main.captcha;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;

public final class BindPhoneAction extends CaptchaAction {

    /**
     * Sent to bindPhone and copied into the application's user info after binding succeeds, so
     * setLoginInfo must run before submit.
     */
    LoginInfo loginInfo;

    /**
     * Overrides the base defaults with a 120-second resend countdown and a bind-specific title
     * format, which buildTitle fills with the mobile.
     */
    public BindPhoneAction() {
        countdown = 120;
        titleResId = R.string.cen_bind_phone_captcha_tip;
    }

    @Override
    public final void submitWithExtra(String code, String extra) {
        // do nothing
    }

    public final void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public final void sendCode() {
        activity.showLoading();

        UserConnection userConnection = new UserConnection(activity);
        userConnection.sendSmsCode(this.mobile, new UserConnection.ResultCallBack() {
            @Override
            public void onError(int errCode, String peeMsg) {
                ToastHelper.makeToast(activity, peeMsg, Toast.LENGTH_SHORT).show();
                activity.dismissLoading();
            }

            @Override
            public void onSucess() {
                activity.dismissLoading();
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_captcha_send_ok), Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onCaptchaSuccess();
                }
            }
        });
    }

    @Override
    public final void submit(String code) {
        // An empty or null code stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.makeToast(activity, activity.getString(R.string.cen_captcha_code_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        activity.showLoading();

        UserConnection userConnection = new UserConnection(activity);
        userConnection.bindPhone(this.mobile, this.loginInfo, code, new UserConnection.ResultCallBack() {
            @Override
            public void onError(int errCode, String peeMsg) {
                activity.dismissLoading();
                ToastHelper.makeToast(activity, peeMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucess() {
                // The bound account's cookies and qid replace the stored ones before the index
                // screen is launched below.
                CenApplication.getUserInfo().mQCookie = loginInfo.qCookie;
                CenApplication.getUserInfo().mTCookie = loginInfo.tCookie;
                CenApplication.getUserInfo().mQid = loginInfo.qid;
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_bind_phone_success), Toast.LENGTH_SHORT).show();
                CenRootActivity.disableRiskCheck();
                Intent intent = CenIndexTabActivity.createVerifyCodeIntent(activity);
                activity.startActivity(intent);
                activity.dismissLoading();
            }
        });
    }
}
