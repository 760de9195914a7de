/*
 * The captcha step of phone-number registration: the user types the code sent by SMS and submits
 * it, or asks for it to be sent again. Both submit and resend reuse the RegisterDownSms task held
 * by the RegisterDownSmsView that controller.getInputView() returns. The listener on that task is
 * swapped before each call, so a registration must already have been started on that view. If
 * getRegisterTask() returns null, no request is made. The verifying and resending flags block
 * repeat requests while a loading dialog is shown. The static helpers below, called from the
 * listener objects, clear those flags, report errors and save the account on success.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.core.request.RegisterDownSms;
import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

public class RegisterDownSmsCaptchaView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Set only through setController; onClick and submitCaptcha dereference it, so it must be set
     * before any button is pressed.
     */
    PageView controller;

    EditText captchaInput;

    Button clearButton, resendButton;

    private LoadingDialog verifyDialog;

    LoadingDialog resendDialog;

    Context context;

    /**
     * Each flag is set to true when its request starts and is cleared only by resetVerifying or
     * resetResending, which the listener objects call.
     */
    boolean verifying, resending;

    /**
     * Each callback object gets a reference to this view at construction and reaches back into it
     * through the static helpers below.
     */
    private final DialogCallback verifyCallback = new DownSmsCaptchaDialogCallback(
            this);

    private final DialogCallback resendCallback = new DownSmsCaptchaDismissCallback(
            this);

    private final OnKeyListener keyListener = new DownSmsCaptchaKeyListener(
            this);

    private final DownSmsListener verifyTaskListener = new DownSmsCaptchaRequestCallback(
            this);

    private final DownSmsListener resendTaskListener = new DownSmsCaptchaSendListener(
            this);

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Called by the listener classes of this view.
    static void handleVerifyError(RegisterDownSmsCaptchaView view, int errorType, int errorCode,
            String errorMessage) {
        // The kind value 3 is the one used for the verify loading dialog, while the resend path
        // uses 4.
        UiHelper.showError(view.context, 3, errorType, errorCode, errorMessage);
    }

    static void handleVerifySuccess(RegisterDownSmsCaptchaView view, AccountResult result) {
        // The account is saved before the result goes to the controller's error handler.
        UiHelper.saveAccount(view.controller, view.context, result);
        view.controller.getErrorHandler().handleError(result);
    }

    /**
     * Clears the flag so the next submit can start a request; it returns false whatever value is
     * passed.
     */
    static boolean resetVerifying(RegisterDownSmsCaptchaView view, boolean value) {
        view.verifying = false;
        return false;
    }

    static void handleResendError(RegisterDownSmsCaptchaView view, int errorType, int errorCode,
            String errorMessage) {
        UiHelper.showError(view.context, 4, errorType, errorCode, errorMessage);
    }

    static boolean resetResending(RegisterDownSmsCaptchaView view, boolean value) {
        view.resending = false;
        return false;
    }

    static void closeResendDialog(RegisterDownSmsCaptchaView view) {
        UiHelper.closeDialog(view.context, view.resendDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_captcha_button:
                captchaInput.setText(null);
                UiHelper.requestFocus(captchaInput);
                UiHelper.showSoftInput(context, captchaInput);
                break;
            // 提交验证码
            case R.id.submit_captcha_button:
                submitCaptcha();
                break;
            case R.id.resend_captcha_button:
                UiHelper.hideSoftInput(context, captchaInput);
                // A second resend click while one is pending only hides the keyboard.
                if (!resending) {
                    resending = true;
                    resendDialog = UiHelper.showLoadingDialog(context, 4);
                    resendDialog.setCallback(resendCallback);
                    // Account and password are read from the input view's fields at click time,
                    // not stored in this view.
                    RegisterDownSms captchaTask = ((RegisterDownSmsView) (controller
                            .getInputView())).getRegisterTask();
                    String account = ((RegisterDownSmsView) (controller
                            .getInputView())).getAccount();
                    String password = ((RegisterDownSmsView) (controller
                            .getInputView())).getPassword();
                    if (captchaTask != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        // The resend listener replaces the verify listener on the shared task, so
                        // later callbacks from that task go to the resend handlers.
                        captchaTask.setListener(resendTaskListener);
                        // This repeats the first registration call with the same arguments,
                        // including the true flag used by RegisterDownSmsView.submitRegister.
                        captchaTask.register(account, password, true);
                    }
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The context is cached so the static helpers and the click handlers can use it.
        context = getContext();
        captchaInput = (EditText) findViewById(R.id.captcha_edit);
        captchaInput.setOnKeyListener(keyListener);
        clearButton = (Button) findViewById(R.id.clear_captcha_button);
        resendButton = (Button) findViewById(R.id.resend_captcha_button);
        clearButton.setOnClickListener(this);
        findViewById(R.id.submit_captcha_button).setOnClickListener(this);
        findViewById(R.id.resend_captcha_button).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.layout_2))
                .setOnTouchListener(new DownSmsCaptchaTouchListener(this));
        captchaInput.addTextChangedListener(new DownSmsCaptchaTextWatcher(this));
    }

    final void submitCaptcha() {
        UiHelper.hideSoftInput(context, captchaInput);
        // The keyboard is hidden even when a verification is already running.
        if (!verifying) {
            String captcha = captchaInput.getText().toString();
            // Only a captcha that passes isCaptchaValid sets verifying and shows the dialog.
            if (UiHelper.isCaptchaValid(context, captcha)) {
                verifying = true;
                verifyDialog = UiHelper.showLoadingDialog(context, 3);
                verifyDialog.setCallback(verifyCallback);
                RegisterDownSms captchaTask = ((RegisterDownSmsView) (controller
                        .getInputView())).getRegisterTask();
                if (captchaTask != null) {
                    // This restores the verify listener on the task, since a resend may have
                    // replaced it.
                    captchaTask.setListener(verifyTaskListener);
                    captchaTask.commitCaptcha(captcha);
                }
            }
        }
    }

    public final void cancelTasks() {
        // Both dialogs are dismissed here, while dismissDialog closes only the verify dialog.
        UiHelper.dismissDialog(verifyDialog);
        UiHelper.dismissDialog(resendDialog);
    }

    public final void setController(PageView controller) {
        this.controller = controller;
    }

    public final void dismissDialog() {
        UiHelper.closeDialog(context, verifyDialog);
    }

}
