/*
 * Collects the new password on the last step of recovery by phone, sends it with the phone number
 * and SMS code read from the two earlier pages, and on success hands both to the login page and
 * starts a login there. The controller reaches those pages through getTipView, getErrorView and
 * getCaptchaView, which must return FindPwdByMobileView, FindPwdByMobileCaptchaView and LoginView,
 * or the casts throw. setController must run before any submit. The pending flag blocks a second
 * request until it is reset through setPending.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

import com.qihoo360.accounts.api.auth.AccountRpc;
import com.qihoo360.accounts.api.auth.core.data.AccountError;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

/**
 * Last page of the find-password flow: the new password goes to the server with the mobile of
 * the first page and the SMS code of the second. Once saved, the login page signs in with it.
 */
public class FindPwdByMobileSavePwdView extends LinearLayout implements View.OnClickListener {

    /**
     * Name of the RPC method that saves the new password.
     */
    private static String savePwdMethod = "CommonAccount.findAccountPwd";

    private final AccountCallback requestCallback = new FindPwdByMobileSavePwdCallback(this);
    private final View.OnKeyListener keyListener = new FindPwdByMobileSavePwdKeyListener(this);
    private final DialogCallback loadingListener = new FindPwdByMobileSavePwdDialogListener(this);

    Context context;
    PageView controller;
    EditText passwordInput;
    Button clearButton;
    private LoadingDialog loading;
    private boolean pending;

    public FindPwdByMobileSavePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static hook that resets the flag from outside the instance; while it stays true, submit only
     * hides the keyboard.
     */
    static void setPending(FindPwdByMobileSavePwdView view, boolean pending) {
        view.pending = pending;
    }

    static void handleResponse(FindPwdByMobileSavePwdView view, AccountError result) {
        Toast.makeText(view.context, R.string.com_qihoo_accounts_find_pwd_saved, Toast.LENGTH_SHORT).show();
        // The password is read before the field is cleared, so the login page gets the same mobile
        // and password and signs in without the user typing them again.
        String mobile = ((FindPwdByMobileView) view.controller.getTipView()).getMobile();
        String password = view.passwordInput.getText().toString();
        view.passwordInput.setText(null);
        // The controller moves to state 0 before the login page is filled and started.
        view.controller.setState(0);
        LoginView login = (LoginView) view.controller.getCaptchaView();
        login.setAccount(mobile);
        login.setPassword(password);
        login.login();
    }

    final void submit() {
        // The keyboard closes before the pending check, so it hides on repeated taps too.
        UiHelper.hideSoftInput(context, passwordInput);
        if (pending) {
            return;
        }
        String password = passwordInput.getText().toString();
        // Checked before pending is set, so rejected input leaves the page free for another try.
        if (!UiHelper.isPasswordValid(context, password)) {
            return;
        }
        pending = true;
        // Kind 3 shows the commit text.
        loading = UiHelper.showLoadingDialog(context, 3);
        loading.setCallback(loadingListener);
        String mobile = ((FindPwdByMobileView) controller.getTipView()).getMobile();
        String captcha = ((FindPwdByMobileCaptchaView) controller.getErrorView()).getCaptcha();
        AccountRpc r = new AccountRpc(context.getApplicationContext(), controller.getConfig(), controller.getLooper(),
                requestCallback);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", mobile));
        params.add(new BasicNameValuePair("smscode", captcha));
        params.add(new BasicNameValuePair("newpwd", password));
        r.request(savePwdMethod, params, null, null);
    }

    final void showError(int errorType, int errorCode, String errorMessage) {
        UiHelper.showError(context, 3, errorType, errorCode, errorMessage);
    }

    public final void setController(PageView controller) {
        this.controller = controller;
    }

    public final void hideLoading() {
        UiHelper.closeDialog(context, loading);
    }

    public final void cancelTasks() {
        // dismissDialog also works while the activity finishes, where hideLoading leaves the
        // dialog alone.
        UiHelper.dismissDialog(loading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.com_qihoo_accounts_save_password) {
            submit();
        } else if (id == R.id.com_qihoo_accounts_clear_password) {
            // The field is cleared, refocused and the keyboard raised, so the user can type again
            // at once.
            passwordInput.setText(null);
            UiHelper.requestFocus(passwordInput);
            UiHelper.showSoftInput(context, passwordInput);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up once after inflation; submit and the listeners read these fields
        // later.
        context = getContext();
        passwordInput = (EditText) findViewById(R.id.com_qihoo_accounts_new_password);
        passwordInput.setOnKeyListener(keyListener);
        clearButton = (Button) findViewById(R.id.com_qihoo_accounts_clear_password);
        clearButton.setOnClickListener(this);
        findViewById(R.id.com_qihoo_accounts_save_password).setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.com_qihoo_accounts_password_layout);
        layout.setOnTouchListener(new FindPwdByMobileSavePwdTouchListener(this));
        passwordInput.addTextChangedListener(new FindPwdByMobileSavePwdTextWatcher(this));
    }
}
