/*
 * Registration page where the user sets only a password and EmailRegisterRequest is not used; the
 * password goes to UpSmsRegisterRequest. onFinishInflate builds a colored tip text, finds the
 * password controls and links the helper listeners. setController supplies the PageView used for
 * the request config and the page switches. The requesting flag blocks a second submit while it is
 * true. For error 1037 the account and password are stored in UiHelper, and the dialog's
 * go-to-login button reads the account back from there.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.api.client.UpSmsRegisterRequest;
import com.qihoo360.accounts.api.client.listener.UpSmsRegisterListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.activity.WebViewActivity;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

public class RegisterUpSmsView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /** 协议是否同意 */
    private boolean agreed = true;        // default value
    
    /**
     * Password field. It gets the key listener and the text watcher in onFinishInflate.
     */
    EditText passwordInput;
    private Button passwordToggle;
    Button clearPassword;

    private TextView switchLink;
    private TextView agreementText;
    /** 协议选择框 */
    private CheckBox agreeCheck;

    private LoadingDialog progressDialog;
    /**
     * Dialog opened by onRegisterError for code 1037. closeDialog and reset act on it.
     */
    Dialog dialog;

    /**
     * Page controller. It is null until setController, and submit and the page switches need it.
     */
    PageView navigator;
    Context context;

    /**
     * Set to true when a register request starts, so submit does nothing more while it stays true.
     */
    boolean requesting;

    /**
     * Static and shared by all RegisterUpSmsView instances; it is separate from the flag in
     * RegisterEmailView.
     */
    private static Boolean passwordVisible = false;

    public RegisterUpSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Error 1037 stores the account and the current password before showing the dialog. The
     * go-to-login button later reads the account back through getRegisterAccount.
     */
    final void onRegisterError(int errorType, int errorCode, String errorMessage, String account) {
        if (errorCode == 1037) {
            UiHelper.setRegisterAccount(account);
            UiHelper.setRegisterPassword(passwordInput.getText().toString());
            dialog = UiHelper.showDialog(context, this, 2, errorType, 201012, account);
        } else {
            UiHelper.showError(context, 2, errorType, errorCode, errorMessage);
            // Unlike the 1037 branch, only this branch asks the navigator for its error handler.
            navigator.getErrorHandler();
        }
    }

    final void onRegisterSuccess(AccountResult user) {
        // Saves the returned account, then passes the result to the navigator's error handler.
        UiHelper.saveAccount(navigator, context, user);
        navigator.getErrorHandler().handleError(user);
    }

    /**
     * Switches between plain and masked password text and sets the toggle label to match.
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setText(R.string.input_password_hide);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggle.setText(R.string.input_password_show);
        }
    }

    final void submit() {
        // A cleared agreement checkbox stops submission before any validation.
        if (!agreed) {
            UiHelper.showError(context, 2, 10002, 201010, "");
            return;
        }
        // The keyboard is hidden before the requesting check, so it closes even when a request is
        // already running.
        UiHelper.hideSoftInput(context, passwordInput);
        if (!requesting) {
            String password = passwordInput.getText().toString();
            if (UiHelper.isPasswordValid(context, password)) {
                // Set only after the password passes validation, so an invalid password leaves the
                // form able to submit again.
                requesting = true;
                progressDialog = UiHelper.showLoadingDialog(context, 2);
                progressDialog.setCallback(cancelListener);
                // Unlike the email request, this request is not given a looper.
                UpSmsRegisterRequest job = new UpSmsRegisterRequest(context.getApplicationContext(), navigator.getConfig(), smsCallback);
                job.register(password);
            }
        }
    }
    
    /**
     * Dismisses both dialogs. Unlike the email view, it leaves the stored register account and
     * password in place.
     */
    public final void reset() {
        com.qihoo360.accounts.paycentre.ui.util.UiHelper.dismissDialog(progressDialog);
        com.qihoo360.accounts.paycentre.ui.util.UiHelper.dismissDialog(dialog);
    }

    public final void setController(PageView controller) {
        navigator = controller;
    }

    public final void hideLoading() {
        UiHelper.closeDialog(context, progressDialog);
    }

    /**
     * Listener fields built during instance initialisation with a reference to this view.
     */
    private final DialogCallback cancelListener = new UpSmsDialogCallback(this);
    private final View.OnKeyListener inputKeyListener = new UpSmsKeyListener(this);
    private final UpSmsRegisterListener smsCallback = new UpSmsRequestCallback(this);

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        final int id = button.getId();

        // Any other checkbox id leaves agreed unchanged.
        if (id == R.id.cb_upsms_pwd_agree) {
            agreed = checked;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Each branch matches the clicked view's id, and this includes the buttons of the 1037
        // dialog.
        if (id == R.id.bt_upsms_register) {
            this.submit();
        } else if (id == R.id.bt_upsms_pwd_clear) {
            // clear the password
            passwordInput.setText(null);
            UiHelper.requestFocus(passwordInput);
            UiHelper.showSoftInput(context, passwordInput);
        } else if (id == R.id.bi_upsms_pwd_showhide) {
            // show or hide the password
            passwordVisible = !passwordVisible;
            this.updatePasswordVisibility();
            // move the cursor to the end of the content
            passwordInput.setSelection(passwordInput.getText().toString().length());
        } else if (id == R.id.tv_upsms_protocol_clause) {
            // show the protocol clause page
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            context.startActivity(intent);
        } else if (id == R.id.tv_upsms_register_smsregister) {
            // The tv_upsms_register_smsregister text switches the navigator to state 3.
            navigator.setState(3);
        } else if (id == R.id.dialog_button_3) {
            // Dialog buttons 3 and 2 only close the dialog.
            this.closeDialog();
        } else if (id == R.id.dialog_button_2) {
            this.closeDialog();
        } else if (id == R.id.dialog_button_1) {
            // Button 1 opens the login page with the account stored in onRegisterError and the
            // trimmed password from this form, then starts login.
            this.closeDialog();
            navigator.setState(0);
            LoginView login = (LoginView) navigator.getCaptchaView();
            login.setAccount(UiHelper.getRegisterAccount());
            login.setPassword(passwordInput.getText().toString().trim());
            login.login();
        }
    }
    
    private final void closeDialog() {
        UiHelper.closeDialog(context, dialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // context is set first, because the steps below use it.
        context = this.getContext();

        /* 头部的设置 */
        switchLink = (TextView) findViewById(R.id.tv_upsms_register_tips);
        String without = getResources().getString(R.string.upsms_not_lateral);
        String label = getResources().getString(R.string.upsms_remark);
        String append = getResources().getString(R.string.upsms_remark_full_body);
        // Joins three resource strings and colors only the middle one. For example, parts of
        // lengths 5, 3 and 10 color the range from 5 up to 8.
        String all = without + label + append;
        SpannableStringBuilder spanText = new SpannableStringBuilder(all);        
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end joins the colored part,
        // while text inserted at its start does not.
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normal_ff6600)), without.length(), without.length() + label.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        switchLink.setText(spanText);

        passwordInput = (EditText) findViewById(R.id.et_upsms_pwd_input);
        passwordInput.setOnKeyListener(inputKeyListener);
        findViewById(R.id.bt_upsms_register).setOnClickListener(this);
        // 检查密码是否可见
        passwordToggle = (Button) findViewById(R.id.bi_upsms_pwd_showhide);
        passwordToggle.setOnClickListener(this);
        // 清楚输入框里面的内容
        clearPassword = (Button) findViewById(R.id.bt_upsms_pwd_clear);
        clearPassword.setOnClickListener(this);
        /* 协议栏的可视化配置 */
        findViewById(R.id.tv_upsms_protocol_clause).setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.tv_upsms_register_smsregister);
        agreementText.setOnClickListener(this);
        agreeCheck = (CheckBox) findViewById(R.id.cb_upsms_pwd_agree);
        agreeCheck.setOnCheckedChangeListener(this);
        // Runs after passwordInput and passwordToggle are found, since it writes to both.
        updatePasswordVisibility();

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll_upsms_pwd_inputpad);
        // Touches on the input pad go to UpSmsTouchListener, and password edits go to
        // UpSmsTextWatcher.
        layout.setOnTouchListener(new UpSmsTouchListener(this));
        passwordInput.addTextChangedListener(new UpSmsTextWatcher(this));
    }
}
