/*
 * Collects an SMS verification code typed by the user and can ask the server to send the code
 * again. The clear button empties and refocuses the input. Submit checks the code locally through
 * UiHelper and, if accepted, moves the navigator to state 8. Send-again calls
 * CommonAccount.sendSmsCode for the number held by the FindPwdByMobileView that navigator returns
 * as its tip view. The requesting flag blocks a second resend while one is in flight, and static
 * helpers that take the view reset it, report errors and close the loading dialog.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.qihoo360.accounts.api.auth.AccountRpc;
import com.qihoo360.accounts.api.auth.listener.AccountCallback;
import com.qihoo360.accounts.base.utils.DeviceUtils;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

public class FindPwdByMobileCaptchaView extends LinearLayout implements View.OnClickListener {

    
    /**
     * RPC method name passed to AccountRpc.request for the resend; FindPwdByMobileView uses the
     * same name for its first send.
     */
    private static String sendSmsCodeMethod = "CommonAccount.sendSmsCode";
    
    /**
     * Listener objects are built once per view and reused, so every resend reports to the same
     * callback instance.
     */
    private final AccountCallback requestCallback = new FindPwdByMobileCaptchaCallback(this);
    private final View.OnKeyListener keyListener = new FindPwdByMobileCaptchaKeyListener(this);
    
    private final DialogCallback loadingListener = new FindPwdByMobileCaptchaDialogListener(this);
    
    /**
     * Set when a resend starts and cleared here only through clearRequesting; while true,
     * send-again taps only hide the keyboard.
     */
    boolean requesting;
    /**
     * Holds the dialog from the latest resend and stays null until the first one; hideLoading and
     * dismissLoading both act on whatever it holds.
     */
    LoadingDialog loading;
    EditText captchaInput;
    /**
     * Must be set through setNavigator before submit or send-again is tapped, since both
     * dereference it.
     */
    private PageView navigator;
    Context context;
    Button clearButton;
    Button sendButton;

    public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void handleSendError(FindPwdByMobileCaptchaView view, int errorType, int errorCode, String errorMessage) {
        // Passes the server's message through unchanged, unlike FindPwdByMobileView, which swaps
        // in a local text for two codes.
        UiHelper.showError(view.context, 4, errorType, errorCode, errorMessage);
    }

    // Always clears the flag; the argument is ignored.
    static boolean clearRequesting(FindPwdByMobileCaptchaView view, boolean requesting) {
        view.requesting = false;
        return false;
    }

    /**
     * Sends nothing. It hides the keyboard, then advances navigator only when UiHelper accepts the
     * captcha. On invalid input the page stays as it is.
     */
    final void submitCaptcha() {
        UiHelper.hideSoftInput(context, captchaInput);
        
        String captcha = captchaInput.getText().toString();
        boolean ret = UiHelper.isCaptchaValid(context, captcha);
        
        if (ret) {
            navigator.setState(8);
        }
    }

    static void dismissLoading(FindPwdByMobileCaptchaView view) {
        UiHelper.closeDialog(view.context, view.loading);
    }
    
    public final String getCaptcha() {
        return captchaInput.getText().toString();
    }
    
    public final void setNavigator(PageView navigator) {
        this.navigator = navigator;
    }
    
    public final void hideLoading() {
        UiHelper.dismissDialog(loading);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.com_qihoo_accounts_clear_captcha) {
            captchaInput.setText(null);
            UiHelper.requestFocus(captchaInput);
            UiHelper.showSoftInput(context, captchaInput);
        } else if (id == R.id.com_qihoo_accounts_submit_find_pwd) {
            submitCaptcha();
        } else if (id == R.id.com_qihoo_accounts_send_captcha_again) {
            UiHelper.hideSoftInput(context, captchaInput);
            // The keyboard is hidden even when a resend is already running; only the request
            // itself is skipped.
            if (requesting == false) {
                // Set before the dialog and RPC so that a quick second tap finds it true and sends
                // nothing more.
                requesting = true;
                loading = UiHelper.showLoadingDialog(context, 4);
                loading.setCallback(loadingListener);
                
                //send captcha
                String mobile = ((FindPwdByMobileView)navigator.getTipView()).getMobile();
                AccountRpc r = new AccountRpc(context.getApplicationContext(), navigator.getConfig(), navigator.getLooper(), requestCallback);
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("account", mobile));
                // Same three parameters as the first send in FindPwdByMobileView: account,
                // condition "1" and the device mid.
                params.add(new BasicNameValuePair("condition", "1"));
                params.add(new BasicNameValuePair("mid", DeviceUtils.getMid(context)));
                r.request(sendSmsCodeMethod, params, null, null);
            }
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // Context and child views are cached only here, so onClick and submitCaptcha work only
        // after inflation has finished.
        context = getContext();
        
        captchaInput = (EditText) findViewById(R.id.com_qihoo_accounts_captcha);
        captchaInput.setOnKeyListener(keyListener);
        
        clearButton = (Button) findViewById(R.id.com_qihoo_accounts_clear_captcha);
        sendButton = (Button) findViewById(R.id.com_qihoo_accounts_send_captcha_again);
        
        clearButton.setOnClickListener(this);
        findViewById(R.id.com_qihoo_accounts_submit_find_pwd).setOnClickListener(this);
        findViewById(R.id.com_qihoo_accounts_send_captcha_again).setOnClickListener(this);
        
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.com_qihoo_accounts_captcha_layout);
        layout.setOnTouchListener(new FindPwdByMobileCaptchaTouchListener(this));
        captchaInput.addTextChangedListener(new FindPwdByMobileCaptchaTextWatcher(this));
    }
}
