/*
 * Handles the server reply to an add-account login and decides the next screen from the returned
 * record. On failure it clears the stored user info, resets the auto-login risk flags and shows
 * the server message. On success it saves the login name. It then sends the user to mobile
 * binding, to a login captcha, or to the index tab.
 */
package com.valvifen.paycentre.main.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;
import com.zentero.framework.login.LoginInfo;

import org.json.JSONObject;

/**
 * 添加帐户的回调函数
 *
 */
final class AddAccountsCallback extends CenBaseResponseHandler {
    /**
     * Host screen: its loading views are hidden on every outcome, and it is the context for the
     * next screen.
     */
    final CenAddAccountsActivity activity;
    /**
     * Login result whose name and cookies are copied into the shared user info or into the
     * bind-mobile request.
     */
    final AccountResult loginData;

    AddAccountsCallback(CenAddAccountsActivity activity, AccountResult loginData) {
        this.activity = activity;
        this.loginData = loginData;
    }

    @Override
    public final void onFailure(int retCode, String retMsg) {
        CenApplication.clearUserInfo();
        // This check runs after clearUserInfo, so it only resets risk flags that are still set
        // after the clear.
        if (CenApplication.getUserInfo().mIsInAutoLoginRisk) {
            CenApplication.getUserInfo().mIsInRisk = false;
            CenApplication.getUserInfo().mIsInAutoLoginRisk = false;
        }
        activity.hideAllLoading();
        ToastHelper.makeToast(activity, retMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean success, JSONObject response) {
        // The login name is stored before parsing, so it is kept even when the record turns out to
        // be unusable.
        CenApplication.getUserInfo().mUserLoginName = loginData.loginName;
        activity.hideAllLoading();
        try {
            JSONObject jsonResponse =
                    response.getJSONObject("record");
            String mobile = jsonResponse.optString("mobile");
            String wapUrl = jsonResponse.optString("wap_url");
            // need_captcha is read with getString before the mobile check. A record missing it
            // goes to the catch block even when mobile is empty.
            boolean needCaptcha =
                    isYesFlag(jsonResponse.getString("need_captcha"));
            CenApplication.getUserInfo().mBindMobile = mobile;
            // An empty mobile wins over the captcha flag: {"mobile":"","need_captcha":...} goes to
            // binding. optString turns a missing mobile into "", so that case binds too.
            if (TextUtils.isEmpty(mobile)) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.qCookie = loginData.qCookie;
                loginInfo.tCookie = loginData.tCookie;
                loginInfo.qid = loginData.qid;
                CenAddAccountsActivity.startBindMobile(activity, loginInfo, wapUrl);
            } else if (needCaptcha) {
                CenAddAccountsActivity.startLoginCaptcha(activity);
            } else {
                CenAddAccountsActivity.openIndexTab(activity);
            }
        } catch (Exception e) {
            // Any parse error, including a missing "record", is logged and shown as the generic
            // operation-failed toast; no navigation happens.
            QLog.error("CenAddAccountsActivity", "JSONException", e);
            ToastHelper.makeToast(activity, activity.getResources().getString(
                    R.string.cen_common_operate_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void handleStart() {
        retryOnAuthError = false;
    }
}
