/*
 * The first step of phone-number registration: it collects a phone number and password, checks the
 * agreement checkbox, and starts a RegisterDownSms request. Listener objects call the static
 * helpers here to report errors or, on success, to save the account or move the controller to the
 * captcha page (state 4) with its input and countdown prepared. The task is kept in registerTask
 * and exposed through getRegisterTask, so the captcha view reuses the same request for commit and
 * resend. A dialog shown for error code 1106 uses this view as its click listener. Its first
 * button logs in through the LoginView with the typed credentials.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.base.util.AccountValidator;
import com.qihoo360.accounts.core.request.RegisterDownSms;
import com.qihoo360.accounts.core.api.listener.DownSmsListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.activity.WebViewActivity;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

public class RegisterDownSmsView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    PageView controller;

    EditText accountInput, passwordInput;

    private RegisterDownSms registerTask;

    private LoadingDialog loadingTask;

    /**
     * Static, so every instance shares the show/hide choice, and a newly inflated view applies it
     * in onFinishInflate.
     */
    private static Boolean passwordVisible = false;

    boolean registering;

    /**
     * Starts true, so registering is allowed until onCheckedChanged reports the checkbox as
     * unchecked.
     */
    private boolean agreed = true;

    private final DialogCallback registerCallback = new DownSmsDialogCallback(this);

    private final OnKeyListener keyListener = new DownSmsKeyListener(this);

    private final DownSmsListener registerTaskListener = new DownSmsRequestCallback(this);

    Button clearAccountButton, clearPasswordButton;

    private Button togglePasswordButton;

    private CheckBox mCheckBox;

    Dialog mDialog;

    Context context;

    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Called by the listener classes of this view.
    static void handleRegisterError(RegisterDownSmsView view, int errorType, int errorCode,
            String errorMessage) {
        // Code 1106 is the only one that gets a dialog with this view as its click listener. Its
        // buttons are handled in onClick as dialog_button_1 to dialog_button_3. It is kept in
        // mDialog so dismissDialog and cancelTasks can close it.
        if (errorCode == 1106) {
            String account = view.accountInput.getText().toString();
            view.mDialog = UiHelper.showDialog(view.context, view, 2, errorType, 201013, account);
        } else {
            UiHelper.showError(view.context, 2, errorType, errorCode, errorMessage);
        }
        view.controller.getErrorHandler();
    }

    static void handleRegisterSuccess(RegisterDownSmsView view, AccountResult result) {
        // The account is saved before the result goes to the controller's error handler.
        UiHelper.saveAccount(view.controller, view.context, result);
        view.controller.getErrorHandler().handleError(result);
    }

    /**
     * Clears the flag so another submit can start; it returns false whatever value is passed.
     */
    static boolean resetRegistering(RegisterDownSmsView view, boolean value) {
        view.registering = false;
        return false;
    }

    static void showCaptchaView(RegisterDownSmsView view) {
        // The controller's submit view is the captcha page. It is filled with the typed number,
        // its input and countdown are prepared, and only then does the state switch to 4.
        View captchaView = view.controller.getSubmitView();
        ((TextView) captchaView.findViewById(R.id.captcha_phone_text)).setText(view.accountInput.getText());
        EditText captchaEdit = (EditText) captchaView.findViewById(R.id.captcha_edit);
        Button resendButton = (Button) captchaView.findViewById(R.id.resend_captcha_button);
        UiHelper.prepareCaptchaInput(view.context, captchaEdit);
        UiHelper.startCaptchaCountdown(view.context, resendButton);
        view.controller.setState(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_btn_openid_down:
                controller.setState(1);
                break;
            case R.id.reg_btn_register_down:
                submitRegister();
                break;
            case R.id.clear_account_button:
                accountInput.setText(null);
                UiHelper.requestFocus(accountInput);
                UiHelper.showSoftInput(context, accountInput);
                break;
            case R.id.clear_password_button:
                passwordInput.setText(null);
                UiHelper.requestFocus(passwordInput);
                UiHelper.showSoftInput(context, passwordInput);
                break;
            case R.id.toggle_text_button:
                // The static flag is flipped, which also changes the choice for other instances.
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
                // Puts the cursor back at the end of the password after the display change.
                passwordInput.setSelection(passwordInput.getText().toString()
                        .length());
                break;
            case R.id.tv_protocol_down:
                Intent intent = new Intent(context,
                        WebViewActivity.class);
                intent.putExtra("webview", 4352);
                context.startActivity(intent);
                break;
            case R.id.dialog_button_3:
                dismissDialog();
                break;
            case R.id.dialog_button_2:
                dismissDialog();
                break;
            case R.id.dialog_button_1:
                // The fields of the LoginView behind getCaptchaView() are filled with the trimmed
                // account and password after switching to state 0 and before login() runs, so
                // login sees the values from this form.
                dismissDialog();
                controller.setState(0);
                ((LoginView) controller.getCaptchaView()).setAccount(accountInput.getText()
                        .toString().trim());
                ((LoginView) controller.getCaptchaView()).setPassword(passwordInput
                        .getText().toString().trim());
                ((LoginView) controller.getCaptchaView()).login();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        accountInput = (EditText) findViewById(R.id.username_down);
        passwordInput = (EditText) findViewById(R.id.password_down);
        // The key listener is attached only to the password field.
        passwordInput.setOnKeyListener(keyListener);
        findViewById(R.id.reg_btn_register_down).setOnClickListener(this);
        findViewById(R.id.reg_btn_openid_down).setOnClickListener(this);
        findViewById(R.id.tv_protocol_down).setOnClickListener(this);
        clearAccountButton = (Button) findViewById(R.id.clear_account_button);
        clearAccountButton.setOnClickListener(this);
        togglePasswordButton = (Button) findViewById(R.id.toggle_text_button);
        togglePasswordButton.setOnClickListener(this);
        clearPasswordButton = (Button) findViewById(R.id.clear_password_button);
        clearPasswordButton.setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.register_check_box);
        mCheckBox.setOnCheckedChangeListener(this);
        // Applies the shared static visibility flag as soon as the views exist.
        updatePasswordVisibility();
        RelativeLayout firstLayout = (RelativeLayout) findViewById(R.id.layout_first_2);
        RelativeLayout secondLayout = (RelativeLayout) findViewById(R.id.layout_second_2);
        firstLayout.setOnTouchListener(new DownSmsFirstTouchListener(this));
        secondLayout.setOnTouchListener(new DownSmsSecondTouchListener(this));
        accountInput.addTextChangedListener(new DownSmsFirstTextWatcher(this));
        passwordInput.addTextChangedListener(new DownSmsSecondTextWatcher(this));
    }

    private void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordInput
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            togglePasswordButton.setText(R.string.dialog_hide_text);
        } else {
            passwordInput
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            togglePasswordButton.setText(R.string.dialog_show_text);
        }
    }

    final void submitRegister() {
        // The agreement check runs first, before the keyboard is hidden and before the registering
        // guard, so an unchecked box always shows the error.
        if (!agreed) {
            UiHelper.showError(context, 2,
                    10002, 201010, "");
            return;
        }
        UiHelper.hideSoftInput(context, accountInput);
        UiHelper.hideSoftInput(context, passwordInput);
        // While a registration is running, further submits only hide the keyboard.
        if (!registering) {
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            // isPasswordValid is only called when the phone number passes, because && stops at the
            // first false.
            if (UiHelper.isPhoneNumberValid(context, account)
                    && UiHelper.isPasswordValid(context, password)) {
                registering = true;
                loadingTask = UiHelper.showLoadingDialog(context, 2);
                loadingTask.setCallback(registerCallback);
                // Each valid submit builds a new task and replaces the one the captcha view reads
                // through getRegisterTask. Later commit and resend calls go to the newest
                // registration.
                registerTask = new RegisterDownSms(context.getApplicationContext(),
                        controller.getConfig(), registerTaskListener);
                registerTask.setListener(registerTaskListener);
                registerTask.register(account, password, true);
            }
        }
    }

    private final void dismissDialog() {
        UiHelper.closeDialog(context, mDialog);
    }

    public final RegisterDownSms getRegisterTask() {
        return registerTask;
    }

    public final void setController(PageView controller) {
        this.controller = controller;
        // The controller's account name is copied into the field only when checkPhoneNumber
        // returns 0. This runs after accountInput is found, so setController must follow
        // inflation.
        if (AccountValidator.checkPhoneNumber(controller.getAccountName()) == 0) {
            accountInput.setText(controller.getAccountName());
        }
    }

    public final String getAccount() {
        return accountInput.getText().toString();
    }

    public final String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Closes both the loading dialog and the error dialog, while dismissLoading closes only the
     * loading one.
     */
    public final void cancelTasks() {
        UiHelper.dismissDialog(loadingTask);
        UiHelper.dismissDialog(mDialog);
    }

    public final void dismissLoading() {
        UiHelper.closeDialog(context, loadingTask);
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        // Only the registration checkbox updates agreed; other buttons passed here are ignored.
        if (checkbox.getId() == R.id.register_check_box) {
            this.agreed = checked;
        }
    }
}
