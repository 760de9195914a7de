/*
 * Static helpers for the security screens. They check local password rules, open the help web
 * page, route to a screen only when a pay password exists, post a pay password for verification,
 * detect whether one fixed package is installed, and start the captcha flow. SubmitClickListener
 * and PwdEditorActionListener both call verifyPayPwd, and PayPwdVerifyCallback carries a success
 * on to the given Runnable.
 */
package com.valvifen.paycentre.main.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.TransactionPwdAction;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.MD5;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;

public final class SecurityUtils {

    public static PwdCheckResult checkPwdStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return PwdCheckResult.PWD_EMPTY;
        }
        // 不允许的密码规则：
        // 1. 纯数字;
        // 2. 纯字母;
        // 3. 纯符号（不含字母和数字）;
        if (TextUtils.isDigitsOnly(pwd)) {
            return PwdCheckResult.PWD_UNDESIRABLE;
        }
        // 2. 纯字母;
        boolean isAllCharacters = true;
        // A password such as abc is rejected as undesirable here, while ab1 clears the flag and
        // checking continues.
        for (int i = 0, iMax = pwd.length(); i < iMax; i++) {
            if (!Character.isLetter(pwd.charAt(i))) {
                isAllCharacters = false;
                break;
            }
        }
        if (isAllCharacters) {
            return PwdCheckResult.PWD_UNDESIRABLE;
        }
        // 3. 纯符号（不含字母和数字）;
        boolean isContainSymbol = true;
        // Reached only when at least one character is not a letter; for example, !@# has no letter
        // or digit and is rejected, while a1! passes on.
        for (int i = 0, iMax = pwd.length(); i < iMax; i++) {
            if (Character.isDigit(pwd.charAt(i)) || Character.isLetter(pwd.charAt(i))) {
                isContainSymbol = false;
                break;
            }
        }
        if (isContainSymbol) {
            return PwdCheckResult.PWD_UNDESIRABLE;
        }
        // The comparison is exact and uses mUserName from the cached user info, so any difference
        // in case or spacing counts as a different password.
        if (pwd.equals(CenApplication.getUserInfo().mUserName)) {
            return PwdCheckResult.PWD_SAME_AS_USERNAME;
        }
        return PwdCheckResult.PWD_CORRECT;
    }

    public static void openWapPay(CenRootActivity activity) {
        Intent intent = CenWapPayPage.createIntent(activity, ApiUrls.helpUrl);
        activity.startActivity(intent);
    }

    public static void startAfterPayPwd(CenRootActivity activity, Class target) {
        // Without a pay password, the user is offered the captcha flow, which is told to continue
        // to target afterwards.
        if (CenApplication.getUserInfo().mHasPayPwd) {
            Intent intent = new Intent(activity, target);
            activity.startActivity(intent);
        } else {
            String title = activity.getString(R.string.cen_checkpwd_title);
            String message = activity.getString(R.string.cen_sms_start_captcha_on_no_pwd);
            String ok = activity.getString(R.string.cen_set_ok);
            activity.showTextDialog(title, true, message, ok, new CaptchaStartClickListener(activity, target));
        }
    }

    public static void verifyPayPwd(CenRootActivity activity, String payPwdPlainText,
                              Runnable successRunnable, ErrorMessageCallback errorCallback,
                              boolean alwaysVerified) {
        // Loading is always shown here, but PayPwdVerifyCallback hides it on success only when
        // alwaysVerified is true, while failures and messages always hide it.
        activity.showLoading();
        CenBaseHttpRequest httpRequest = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        // The plain text is prefixed with a fixed string and hashed with MD5, the same way
        // PwdSubmitTask builds its passwd parameter.
        params.addParam("paypwd", MD5.getMD5("360pay360" + payPwdPlainText));
        httpRequest.post(ApiUrls.verifyPayPwdUrl, params,
                new PayPwdVerifyCallback(true, alwaysVerified, activity, successRunnable, errorCallback));
    }

    public static boolean isSafetyAppInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, and that is the
            // only path to false.
            context.getPackageManager().getPackageGids("com.qihoo360.mobilesafe");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            QLog.info("safety_monitoring", "com.qihoo360.mobilesafe not installed");
        }
        return false;
    }

    public static void startCaptcha(Context context) {
        Intent intent = new Intent(context, CenCaptchaActivity.class);
        // Unlike CaptchaStartClickListener, this sets no next activity on the action.
        intent.putExtra("security_action", new TransactionPwdAction());
        context.startActivity(intent);
    }
}
