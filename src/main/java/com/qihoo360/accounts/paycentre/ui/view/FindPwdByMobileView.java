/*
 * Collects a mobile number, asks the server to send an SMS code to it, then hands over to the code
 * page. sendCode validates the number with UiHelper, sets the requesting flag, shows a loading
 * dialog and calls CommonAccount.sendSmsCode. On success, handleSendSuccess fills the page that
 * navigator returns from getErrorView, starts its resend countdown and moves to state 7; errors go
 * through handleSendError. A third button opens WebViewActivity with the best account it can find.
 * Inflation must finish before setNavigator, which may write into the input.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.paycentre.ui.activity.WebViewActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.qihoo360.accounts.api.auth.AccountRpc;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;
import com.qihoo360.accounts.api.auth.core.data.AccountError;
import com.qihoo360.accounts.base.utils.DeviceUtils;
import com.qihoo360.accounts.base.util.AccountValidator;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

public class FindPwdByMobileView extends LinearLayout implements View.OnClickListener {

    private final DialogCallback loadingListener = new FindPwdByMobileDialogListener(this);
    private LoadingDialog loading;
    private final View.OnKeyListener keyListener = new FindPwdByMobileKeyListener(this);
    private final AccountCallback requestCallback = new FindPwdByMobileCallback(this);
    private static String sendSmsCodeMethod = "CommonAccount.sendSmsCode";
    Context context;
    PageView navigator;
    EditText mobileInput;
    Button clearButton;
    /**
     * Guards sendCode against duplicate requests; within this class it is cleared only through
     * clearRequesting.
     */
    boolean requesting;
    
    public FindPwdByMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void handleSendError(FindPwdByMobileView view, int errorType, int errorCode, String errorMessage) {
        // These error codes are shown with a local message instead of the server's
        String message = errorCode == 1660 || errorCode == 1105
                ? view.getResources().getString(R.string.com_qihoo_accounts_find_pwd_mobile_error) : errorMessage;
        UiHelper.showError(view.context, 3, errorType, errorCode, message);
    }

    static void handleSendSuccess(FindPwdByMobileView view, AccountError result) {
        // The view from getErrorView is used as the code page: the tip, captcha field and
        // send-again button are all looked up inside it.
        View captchaPage = view.navigator.getErrorView();
        ((TextView) captchaPage.findViewById(R.id.com_qihoo_accounts_mobile_tip)).setText(view.mobileInput.getText());
        EditText captchaInput = (EditText) captchaPage.findViewById(R.id.com_qihoo_accounts_captcha);
        Button sendAgainButton = (Button) captchaPage.findViewById(R.id.com_qihoo_accounts_send_captcha_again);
        UiHelper.prepareCaptchaInput(view.context, captchaInput);
        UiHelper.startCaptchaCountdown(view.context, sendAgainButton);
        // The state changes only after the code page is set up, so that page appears with its tip
        // filled and the countdown already running.
        view.navigator.setState(7);
    }

    // Always clears the flag; the argument is ignored.
    static boolean clearRequesting(FindPwdByMobileView view, boolean requesting) {
        view.requesting = false;
        return false;
    }

    final void sendCode() {
        // The keyboard is hidden on every tap, even when a request is running or the number is
        // rejected.
        UiHelper.hideSoftInput(context, mobileInput);
        if (requesting == false) {
            String mobile = mobileInput.getText().toString();
            boolean ret = UiHelper.isPhoneNumberValid(context, mobile);
            // An invalid number returns before the flag is set, so the user can correct it and tap
            // again at once.
            if (ret == false) {
                return ;
            }
            
            // Set before the RPC so taps during the request are ignored until clearRequesting
            // runs.
            requesting = true;
            loading = UiHelper.showLoadingDialog(context, 5);
            loading.setCallback(loadingListener);
            // Each send builds a new AccountRpc on the application context with navigator's config
            // and looper; results go to the shared requestCallback.
            AccountRpc r = new AccountRpc(context.getApplicationContext(), navigator.getConfig(), navigator.getLooper(), requestCallback);
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("account", mobile));
            params.add(new BasicNameValuePair("condition", "1"));
            String mid = DeviceUtils.getMid(context);
            params.add(new BasicNameValuePair("mid", mid));
            r.request(sendSmsCodeMethod, params, null, null);
        }
    }

    public final String getMobile() {
        return mobileInput.getText().toString();
    }
    
    public final void setMobile(String mobile) {
        mobileInput.setText(mobile);
    }
    
    /**
     * Dereferences mobileInput, which is assigned in onFinishInflate, so calling this before
     * inflation finishes throws a NullPointerException.
     */
    public final void setNavigator(PageView navigator) {
        this.navigator = navigator;
        int checkResult = AccountValidator.checkPhoneNumber(this.navigator.getAccountName());
        // Prefills only when the validator returns 0; any other result leaves the field with
        // whatever text it already held.
        if (checkResult == 0) {
            mobileInput.setText(this.navigator.getAccountName());
        }
    }
    
    public final void hideLoading() {
        UiHelper.dismissDialog(loading);
    }
    
    public final void dismissLoading() {
        UiHelper.closeDialog(context, loading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.com_qihoo_accounts_send_captcha) {
            sendCode();
        } else if (id == R.id.com_qihoo_accounts_clear_mobile) {
            mobileInput.setText(null);
            UiHelper.requestFocus(mobileInput);
            UiHelper.showSoftInput(context, mobileInput);
        } else if (id == R.id.com_qihoo_accounts_get_mobile_captcha) {
            Intent intent = new Intent(context, WebViewActivity.class);
            
            // Prefers the account typed on the LoginView that navigator returns from
            // getCaptchaView; e.g. "  " trims to empty and falls back to the trimmed mobile input.
            String mobileNumber = ((LoginView) navigator.getCaptchaView()).getAccount().trim();
            if (TextUtils.isEmpty(mobileNumber)) {
                mobileNumber = mobileInput.getText().toString().trim();
            }
            
            // If both sources are empty, the activity opens without an account extra.
            if (!TextUtils.isEmpty(mobileNumber)) {
                intent.putExtra("account", mobileNumber);
            }
            
            // The webview extra is set to 17 whether or not an account was found.
            intent.putExtra("webview", 17);
            context.startActivity(intent);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // Context and child views are cached here; sendCode, onClick and setNavigator all rely on
        // these fields being set.
        context = getContext();
        
        mobileInput = (EditText) findViewById(R.id.com_qihoo_accounts_mobile);
        mobileInput.setOnKeyListener(keyListener);
        
        clearButton = (Button) findViewById(R.id.com_qihoo_accounts_clear_mobile);
        
        clearButton.setOnClickListener(this);
        findViewById(R.id.com_qihoo_accounts_send_captcha).setOnClickListener(this);
        findViewById(R.id.com_qihoo_accounts_get_mobile_captcha).setOnClickListener(this);
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.com_qihoo_accounts_mobile_layout);
        layout.setOnTouchListener(new FindPwdByMobileTouchListener(this));
        mobileInput.addTextChangedListener(new FindPwdByMobileTextWatcher(this));
    }
}
