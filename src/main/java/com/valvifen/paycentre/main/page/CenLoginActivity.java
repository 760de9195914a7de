/*
 * Runs the login screen. It loads saved LoginInfo records newest first, prefills the account field
 * with the latest one, and shows the history panel when more than one record exists. Buttons and
 * history items are wired to listener classes that call back into the package-visible methods:
 * login, openIndex, openRegister and openSmsCode. While the user is flagged at risk and has no
 * gesture password, the back key needs a second press within three seconds to exit. The nested
 * VerifyMailboxCallback is exposed to a web page's JavaScript for the mailbox verification flow.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenHttpClient;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.adapter.LoginHistoryAdapter;
import com.valvifen.paycentre.main.common.KeyInterceptor;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.db.LoginHistoryDbHelper;
import com.valvifen.paycentre.main.security.activity.CenSmsCodeActivity;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.util.NoProGuard;
import com.zentero.framework.util.SerializeUtils;

import java.util.ArrayList;
import java.util.List;

public class CenLoginActivity extends CenRootActivity implements KeyInterceptor {
    CenCustomEditText accountInput;
    CenCustomEditText passwordInput;

    CenTitleBarLayout titleBar;

    RelativeLayout.LayoutParams listParams;

    RelativeLayout historyLayout;
    ListView historyList;
    LoginHistoryAdapter historyAdapter;
    List historyItems;
    LoginHistoryDbHelper historyDbHelper;

    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_login_activity);

        accountInput = (CenCustomEditText) findViewById(R.id.account_input);
        passwordInput = (CenCustomEditText) findViewById(R.id.password_input);
        historyLayout = (RelativeLayout) findViewById(R.id.history);
        titleBar = (CenTitleBarLayout) findViewById(R.id.title_layout);
        titleBar.setBackVisible(false);

        LinearLayout customLayout =
                (LinearLayout) getLayoutInflater().inflate(R.layout.cen_custom_title_login, null);
        TextView textview = (TextView) customLayout.findViewById(R.id.right_btn);
        textview.setText(getResources().getString(R.string.cen_no_account_register));
        titleBar.setTitleView(customLayout);

        // The extra defaults to false, so renew mode is entered only when a caller sets it.
        if (getIntent().getBooleanExtra("login_renew", false)) {
            setLoginRenew(true);
        }

        loadHistory();

        // With one saved record the account field is only prefilled; with two or more the history
        // panel is shown as well.
        if (historyItems.size() > 0) {
            if (historyItems.size() > 1) {
                showHistory();
            }
            // Index 0 is the most recent login because loadHistory sorts by login_time DESC.
            accountInput.setText(((LoginInfo) historyItems.get(0)).logName);
        }

        ((Button) findViewById(R.id.login_btn)).setOnClickListener(new LoginClickListener(this));
        ((Button) findViewById(R.id.login_no_account_to_register))
                .setOnClickListener(new RegisterClickListener(this));
        ((TextView) findViewById(R.id.to_retrieve_password))
                .setOnClickListener(new RetrievePasswordClickListener(this));
        findViewById(R.id.to_security_account).setOnClickListener(new SecurityAccountClickListener(this));
    }

    final void openIndex() {
        // Clearing the activity stack first keeps the back key from returning to the login page
        // after sign-in.
        clearActivityStack();
        startActivity(CenIndexTabActivity.createIntent(this));
    }

    final void openRegister() {
        startActivity(new Intent(this, CenRegistActivity.class));
    }

    final void login() {
        showLoading();
        // Both the account and the password are trimmed before they are sent.
        new UserConnection(this).login(accountInput.getText().toString().trim(),
                passwordInput.getText().toString().trim(), new LoginCallback(this));
    }

    final void openSmsCode() {
        Intent intent = new Intent(this, CenSmsCodeActivity.class);
        // Tells CenSmsCodeActivity which flow to run through the "security_action" extra.
        intent.putExtra("security_action", 6);
        startActivity(intent);
    }

    private void showHistory() {
        // The history panel becomes visible and gets its own click listener; the list gets its
        // divider drawable and height from resources.
        historyLayout.setVisibility(View.VISIBLE);
        historyLayout.setOnClickListener(new HistoryLayoutClickListener(this));
        historyList = new ListView(this);
        historyList.setDivider(getResources().getDrawable(R.drawable.cen_list_divider));
        historyList
                .setDividerHeight((int) getResources().getDimension(R.dimen.cen_list_divider_size));
        historyAdapter = new LoginHistoryAdapter(this, historyItems,
                new HistoryAdapterListener(this));
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    // most recently used accounts first
    private void loadHistory() {
        // Keeps an existing list object and appends to it, creating one only on the first call.
        if (historyItems == null) {
            historyItems = new ArrayList();
        }
        historyDbHelper = new LoginHistoryDbHelper(getApplicationContext());
        Cursor c =
                historyDbHelper.query(new String[] { "login_info" },
                        null, "login_time DESC");
        if (c != null && c.getCount() > 0) {
            QLog.debug("CenLoginActivity", "c.getCount() = " + c.getCount());
            while (c.moveToNext()) {
                // Column 0 is the only column queried and holds a serialized LoginInfo string;
                // rows that deserialize to null are skipped.
                String infoStr = c.getString(0);
                QLog.debug("CenLoginActivity", "info loaded = " + (infoStr != null));
                LoginInfo info =
                        (LoginInfo) SerializeUtils.deserialize(infoStr);
                if (info != null) {
                    historyItems.add(info);
                }
            }
        }
        // The cursor is closed whenever it exists, even if it had no rows, and the helper is
        // closed after every load.
        if (c != null) {
            c.close();
        }
        historyDbHelper.close();
    }

    // while the account is at risk and has no gesture password, a second back press within 3s exits
    @Override
    public boolean onInterceptKey(int keyCode, KeyEvent event) {
        boolean v = false;
        // Only the first event of a held back key counts (repeat count 0); for users who are not
        // at risk this returns false and normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && CenApplication.getUserInfo().mIsInRisk
                && !CenApplication.getUserInfo().mHasGesturePwd) {

            // Example: a press at 0 ms shows the toast, a press at 2500 ms exits, and a press at
            // 3500 ms instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackTime < 3000) {
                exitApp();
            } else {
                lastBackTime = System.currentTimeMillis();
                ToastHelper.makeToast(this, getString(R.string.cen_risk_try_leave_hint),
                        1000).show();
            }
            // Returning true consumes the back key, so the activity does not close on the first
            // press.
            v = true;
        }
        return v;
    }

    private void goToBindOrWap(LoginInfo info, String mailbox) {
        // With no mailbox the user goes to phone binding with the LoginInfo attached; otherwise a
        // web page opens at a mailbox verification URL built from the mailbox and mRD.
        if (TextUtils.isEmpty(mailbox)) {
            Intent intent = new Intent(this, CenBindPhoneActivity.class);
            intent.putExtra("login_info", info);
            startActivity(intent);
        } else {
            UserConnection userConnection = new UserConnection(this);
            // Logs only whether mRD is empty, not its value.
            QLog.error("CenLoginActivity", "CenApplication.getUserInfo().sRD is empty = "
                    + TextUtils.isEmpty(CenApplication.getUserInfo().mRD));
            startActivity(CenWapPayPage.newIntent(this,
                    getString(R.string.cen_mailbox_verification_title), userConnection
                            .buildMailboxUrl(mailbox, CenApplication.getUserInfo().mRD),
                    VerifyMailboxCallback.class, "Client"));
        }
    }

    private void checkCaptcha(LoginInfo info) {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set; the LoginInfo goes to CaptchaCheckCallback, which handles
        // the reply.
        new CenHttpClient(this).post(
                "https://pay.example/peruserMobi/isNeedCaptcha", params,
                new CaptchaCheckCallback(this, info));
    }

/**
 * Marked NoProGuard, and its public constructor takes the Activity hosting the page.
 */
public static class VerifyMailboxCallback extends CenWapPayPage.JavaScriptCallback implements NoProGuard {
    public VerifyMailboxCallback(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void bindMobileSuccess() {
        QLog.debug("CenLoginActivity", "get method bindMobileSuccess()");
        // The work is posted to the handler rather than done directly on the JavaScript bridge
        // thread.
        getHandler().post(new BindMobileSuccessTask(this));
    }

}
}
