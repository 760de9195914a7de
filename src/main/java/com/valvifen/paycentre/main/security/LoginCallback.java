package com.valvifen.paycentre.main.security;

import org.json.JSONObject;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;

final class LoginCallback implements com.qihoo360.accounts.a.a.a.d {
    final CenCaptchaLoginController controller;

    LoginCallback(final CenCaptchaLoginController controller) {
        this.controller = controller;
    }

    @Override
    public final void a() {
        controller.loginInProgress = false;
        if (controller.resultListener != null) {
            controller.resultListener.onShowCaptcha();
        }
        controller.fetchCaptcha();

    }

    @Override
    public final void a(final int what, final int status, final String desc,
            final JSONObject data) {
        controller.loginInProgress = false;
        QLog.debug(CenCaptchaLoginController.TAG, "handleLoginFail");
        // 登录失败，刷新验证
        if (controller.captcha != null) {
            controller.fetchCaptcha();
        }
        String message = desc;
        if (controller.resultListener != null) {
            if (status == 5009) {
                if (data != null) {
                    int restTimes = -1;
                    try {
                        restTimes = Integer.parseInt(data.optString("restTimes", "-1"));
                    } catch (Exception e) {
                    }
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
    public final void a(final com.qihoo360.accounts.a.a.b.b result) {
        controller.loginInProgress = false;
        QLog.info(CenCaptchaLoginController.TAG, "handleLoginSuccess");
        CenApplication.getUserInfo().mQCookie = result.c;
        CenApplication.getUserInfo().mTCookie = result.d;
        CenApplication.getUserInfo().mQid = result.b;
        if (result.m != null) {
            CenApplication.getUserInfo().mRD = result.m.optString("rd");
        }
        if (controller.resultListener != null) {
            controller.resultListener.onLoginSuccess(result);
        }
    }

    @Override
    public final void a(final String what, final String param) {
        controller.loginInProgress = false;
        QLog.debug(CenCaptchaLoginController.TAG, "handleLoginFail");
        // 登录失败，刷新验证
        if (controller.captcha != null) {
            controller.fetchCaptcha();
        }
        String message = "用户身边变化，请重新登录";
        if (controller.resultListener != null) {
            controller.resultListener.onLoginFail(message);
        }
    }

    @Override
    public final void b() {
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
}
