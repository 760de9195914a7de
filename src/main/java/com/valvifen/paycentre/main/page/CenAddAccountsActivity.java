/*
 * Extends the account-adding login screen to decide where the user goes after authentication.
 * onAuthSuccess copies the returned cookies, qid and login name into the shared user info from
 * CenApplication. It then either resumes the risk flow or posts to the need-captcha URL with an
 * AddAccountsCallback. onAuthFailure stores the same fields and opens the index tab. The static
 * helpers startBindMobile, startLoginCaptcha and openIndexTab take the activity as an argument and
 * act as follow-up destinations. VerifyMailboxCallback is the script bridge for the web bind page.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.ui.activity.AddAccountActivity;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.captcha.HomeRedirectAction;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;
import com.valvifen.paycentre.main.common.CenResponseListener;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.NoProGuard;

public class CenAddAccountsActivity extends AddAccountActivity implements CenResponseListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "login_renew" extra defaults to false; when it is set, the risk check is switched on
        // for this screen before the user logs in again.
        if (getIntent().getBooleanExtra("login_renew", false)) {
            enableRiskCheck(true);
        }
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        // When the parent consumes the key, lastBackTime is reset so a later back press starts a
        // fresh count. Otherwise only the first back event, with repeat count 0, is looked at
        // here.
        boolean isHandle = false;
        if (super.interceptKey(keyCode, event)) {
            isHandle = true;
            lastBackTime = 0;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (handleRiskLock()) {
                isHandle = true;
                disableRiskCheck();
            } else if (CenApplication.getUserInfo().mIsInRisk) {
                // A user in risk who has a gesture password is not handled here, so isHandle stays
                // false.
                if (!CenApplication.getUserInfo().mHasGesturePwd) {
                    // a second back press within 3 seconds leaves the app
                    if (System.currentTimeMillis() - lastBackTime < 3000) {
                        isHandle = true;
                        goToHome();
                    } else {
                        isHandle = true;
                        // Example: a press at 10000 ms stores 10000 and shows the toast; a press
                        // at 11500 gives 1500 < 3000 and goes home; a press at 14000 would instead
                        // restart the window.
                        lastBackTime = System.currentTimeMillis();
                        ToastHelper.makeToast(this, getString(R.string.cen_app_out), 1000).show();
                    }
                }
            }
        }
        return isHandle;
    }

    /**
     * Prefills init_user with the current login name; the other extras are passed as given to the
     * parent login screen.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CenAddAccountsActivity.class);
        intent.putExtra("add_type", 0xFF);
        intent.putExtra("init_user", CenApplication.getUserInfo().mUserLoginName);
        intent.putExtra("add_email", 0xFF);
        intent.putExtra("add_mobile_type", 0xFF00);

        intent.putExtra("client_auth_from", "YOUR_AUTH_FROM");
        intent.putExtra("client_auth_sign_key", "YOUR_SIGN_KEY");
        intent.putExtra("client_auth_crypt_key", "YOUR_CRYPT_KEY");
        return intent;
    }

    static void startBindMobile(CenAddAccountsActivity activity, LoginInfo loginInfo, String jumpTarget) {
        // An empty or null jumpTarget opens the native bind-phone screen with the LoginInfo.
        // Otherwise binding runs in a web page whose login-jump URL is built from jumpTarget and
        // the stored mRD, with VerifyMailboxCallback registered under "Client".
        if (TextUtils.isEmpty(jumpTarget)) {
            Intent intent = new Intent(activity, CenBindPhoneActivity.class);
            intent.putExtra("login_info", loginInfo);
            activity.startActivity(intent);
        } else {
            UserConnection connection = new UserConnection(activity);
            // Only whether mRD is empty is logged, since the web URL depends on it.
            QLog.error("CenAddAccountsActivity", "CenApplication.getUserInfo().sRD is empty: "
                    + TextUtils.isEmpty(CenApplication.getUserInfo().mRD));
            activity.startActivity(CenWapPayPage.createIntent(activity, activity.getString(R.string.cen_bind_mobile_title),
                    connection.getWapLoginJumpUrl(jumpTarget, CenApplication.getUserInfo().mRD),
                    VerifyMailboxCallback.class, "Client"));
        }
    }

    static void startLoginCaptcha(CenAddAccountsActivity activity) {
        Intent intent = new Intent(activity, CenCaptchaActivity.class);
        intent.putExtra("security_action", new HomeRedirectAction());
        activity.startActivity(intent);
    }

    static void openIndexTab(CenAddAccountsActivity activity) {
        Intent intent = CenIndexTabActivity.createIntent(activity);
        // No-animation flag plus overridePendingTransition(0, 0) suppress the transition both when
        // the index tab opens and when this screen leaves.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        disableRiskCheck();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onAuthSuccess(final AccountResult accountResult) {
        if (CenApplication.getUserInfo().mIsInRisk) {
            // a different account logged in: drop the stored state of the previous one
            if (!TextUtils.equals(CenApplication.getUserInfo().mQid, accountResult.qid)) {
                // Clearing and then saving writes the emptied state to prefs before the new
                // account's fields are copied in below. Resetting both risk flags makes the later
                // mIsInRisk test take the need-captcha request instead of handleRiskReturn.
                CenApplication.clearUserInfo();
                CenClientStatePrefs.saveUserInfo(getApplicationContext());
                enableRiskCheck(true);
                CenApplication.getUserInfo().mIsInRisk = false;
                CenApplication.getUserInfo().mIsInAutoLoginRisk = false;
            }
        }
        CenApplication.getUserInfo().mQCookie = accountResult.qCookie;
        CenApplication.getUserInfo().mTCookie = accountResult.tCookie;
        CenApplication.getUserInfo().mQid = accountResult.qid;
        CenApplication.getUserInfo().mUserLoginName = accountResult.loginName;
        // Without extra, mRD keeps whatever value it held before.
        if (accountResult.extra != null) {
            CenApplication.getUserInfo().mRD = accountResult.extra.optString("rd");
        }
        // Only a user still in risk with the same qid returns to the risk flow; everyone else goes
        // through the captcha check with empty params.
        if (CenApplication.getUserInfo().mIsInRisk) {
            handleRiskReturn();
        } else {
            RequestParams params = new RequestParams();
            new CenBaseHttpRequest(this).post(ApiUrls.needCaptchaUrl, params,
                    new AddAccountsCallback(CenAddAccountsActivity.this, accountResult));
        }
    }

    @Override
    public final void onAuthFailure(final AccountResult accountResult) {
        CenApplication.getUserInfo().mQCookie = accountResult.qCookie;
        CenApplication.getUserInfo().mTCookie = accountResult.tCookie;
        CenApplication.getUserInfo().mQid = accountResult.qid;
        CenApplication.getUserInfo().mUserLoginName = accountResult.loginName;
        disableRiskCheck();
        startActivity(CenIndexTabActivity.createIntent(this));
    }

public static class VerifyMailboxCallback extends CenWapPayPage.JavaScriptCallback implements NoProGuard {
    public VerifyMailboxCallback(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void bindMobileSuccess() {
        QLog.debug("CenAddAccountsActivity", "get method bindMobileSuccess()");
        // JavascriptInterface methods are invoked off the UI thread, so the work is posted to the
        // handler rather than run here.
        getHandler().post(new OpenIndexTabRunnable(this));
    }
}
}
