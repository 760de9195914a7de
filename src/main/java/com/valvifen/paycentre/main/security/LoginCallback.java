/*
 * Turns the account library's login outcomes into controller state and listener calls. Every
 * callback here clears the controller's loginInProgress so another login can be sent. A captcha
 * demand shows and fetches a captcha. Failures refresh a captcha already shown and report a
 * message. Success copies the session values into the shared user info before notifying the
 * listener.
 */
package com.valvifen.paycentre.main.security;

import org.json.JSONObject;

import com.qihoo360.accounts.api.auth.listener.AccountListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.api.client.LoginRequest;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;

final class LoginCallback implements AccountListener {
    final CenCaptchaLoginController controller;

    LoginCallback(final CenCaptchaLoginController controller) {
        this.controller = controller;
    }

    /**
     * The server asked for a captcha: the listener is told to show the captcha area, then the
     * first image is requested.
     */
    private void onNeedCaptcha() {
        controller.loginInProgress = false;
        if (controller.resultListener != null) {
            controller.resultListener.onShowCaptcha();
        }
        controller.fetchCaptcha();

    }

    @Override
    public final void onError(final int type, final int status, final String desc,
            final JSONObject data) {
        // Captcha demands and wrong captchas go to their own helpers and skip the generic failure
        // path below.
        if (status == LoginRequest.NEED_CAPTCHA) {
            onNeedCaptcha();
            return;
        }
        if (status == LoginRequest.WRONG_CAPTCHA) {
            onWrongCaptcha();
            return;
        }
        controller.loginInProgress = false;
        QLog.debug(CenCaptchaLoginController.TAG, "handleLoginFail");
        // 登录失败，刷新验证
        if (controller.captcha != null) {
            // When a captcha was shown, a new one is requested so the next attempt starts with a
            // fresh image.
            controller.fetchCaptcha();
        }
        String message = desc;
        if (controller.resultListener != null) {
            // For status 5009, the server's restTimes value can replace desc in the message.
            if (status == 5009) {
                if (data != null) {
                    int restTimes = -1;
                    try {
                        // A missing or non-numeric restTimes leaves -1, which fails the range test
                        // and keeps desc.
                        restTimes = Integer.parseInt(data.optString("restTimes", "-1"));
                    } catch (Exception e) {
                    }
                    // Example: restTimes "3" gives the first string, then 3, then the second
                    // string; "7" or "-1" keep desc.
                    if (restTimes <= 5 && restTimes >= 0) {
                        // 提示剩余可尝试次数
                        message = controller.context.getResources().getString(
                                R.string.cen_secure_psw_login_failed)
                                + restTimes
                                + controller.context.getResources().getString(
                                        R.string.cen_secure_psw_login_failed_desc);
                    }
                }
            }
            controller.resultListener.onLoginFail(message);
        }

    }

    @Override
    public final void onSuccess(final AccountResult result) {
        controller.loginInProgress = false;
        QLog.info(CenCaptchaLoginController.TAG, "handleLoginSuccess");
        // Session values are written into the shared user info before the listener runs, so its
        // handler can read them.
        CenApplication.getUserInfo().mQCookie = result.qCookie;
        CenApplication.getUserInfo().mTCookie = result.tCookie;
        CenApplication.getUserInfo().mQid = result.qid;
        // rd is read only when the result carries extra data.
        if (result.extra != null) {
            CenApplication.getUserInfo().mRD = result.extra.optString("rd");
        }
        if (controller.resultListener != null) {
            controller.resultListener.onLoginSuccess(result);
        }
    }

    @Override
    public final void onEmailVerify(final String what, final String param) {
        // Treated as a failure with a fixed message, and a captcha already shown is refreshed as
        // in onError.
        controller.loginInProgress = false;
        QLog.debug(CenCaptchaLoginController.TAG, "handleLoginFail");
        // 登录失败，刷新验证
        if (controller.captcha != null) {
            controller.fetchCaptcha();
        }
        String message = "用户身份变化，请重新登录";
        if (controller.resultListener != null) {
            controller.resultListener.onLoginFail(message);
        }
    }

    /**
     * Clears the flag and requests a new captcha before reporting a fixed message.
     */
    private void onWrongCaptcha() {
        controller.loginInProgress = false;
        controller.fetchCaptcha();
        String message = "验证码错误";
        QLog.debug(CenCaptchaLoginController.TAG, "handleLoginFail");
        // 登录失败，刷新验证
        if (controller.captcha != null) {
            controller.fetchCaptcha();
        }
        if (controller.resultListener != null) {
            if (controller.resultListener != null) {
                controller.resultListener.onLoginFail(message);
            }
        }
    }

    @Override
    public final void onCancel() {
        controller.loginInProgress = false;
        if (controller.resultListener != null) {
            controller.resultListener.onLoginFail("");
        }
    }

    @Override
    public final void onNetworkFailure() {
        controller.loginInProgress = false;
        if (controller.resultListener != null) {
            // The message is looked up from the shared response handler with code 7.
            controller.resultListener.onLoginFail(CenBaseResponseHandler.getErrorMessage(7));
        }
    }
}
