/*
 * Email registration page that reads an email address, a password and, once the server has sent
 * one, a captcha, then sends them through EmailRegisterRequest; it can also fetch a new captcha
 * image through CaptchaRequest. onFinishInflate looks up the child views and attaches this view
 * plus a set of helper listeners that each hold a reference back to it. setController must then
 * supply the PageView that provides the config, the looper, page switching and the error handler.
 * The submitting and requesting flags block a second request while they are true, and the buttons
 * of the dialog shown for error 1037 are handled in onClick.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.api.client.CaptchaRequest;
import com.qihoo360.accounts.api.client.EmailRegisterRequest;
import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.core.api.listener.EmailRegisterListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.base.common.DebugConfig;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.activity.WebViewActivity;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

/**
 * Register by email.
 */
public class RegisterEmailView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /** 协议是否同意 */
    private boolean agreed = true;

    /** qaet的一些自定义view控件 */
    QAccountEditText accountInput;
    /**
     * Password field. It is looked up in onFinishInflate together with its show/hide toggle and
     * its clear button.
     */
    EditText passwordInput;
    Button passwordToggle;
    Button clearPassword;

    /** 验证码的视图 */
    View captchaLayout;
    EditText captchaInput;
    Button clearCaptcha;
    ImageView captchaImage;// 验证码图

    private TextView switchLink;
    /** 协议选择框 */
    private CheckBox agreeCheck;

    private LoadingDialog progressDialog;
    /**
     * Last dialog opened by onRegisterError for code 1037. closeDialog and reset act on it.
     */
    Dialog dialog;

    /**
     * Page controller. It stays null until setController runs, so submit, requestCaptcha and the
     * page switches need that call first.
     */
    PageView navigator;
    Context context;

    /**
     * Guards for the register and captcha requests. Each is set to true just before its request
     * starts and blocks a repeat call while it stays true.
     */
    boolean submitting, requesting;
    /**
     * Null until a captcha has been received. While it is null, submit sends no captcha text and
     * no captcha key.
     */
    AccountInfo captchaInfo;

    /**
     * Static, so every RegisterEmailView instance shares one show/hide state. A toggle in one
     * instance shows up in another the next time its updatePasswordVisibility runs.
     */
    private static Boolean passwordVisible = false;

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 获取验证码失败 */
    final void onCaptchaError(int errorCode) {
        // The errorCode argument is not read; every call shows the same message codes.
        UiHelper.showError(context, 1, 10002, 201011, "");
    }

    final void onRegisterError(int errorType, int errorCode, String errorMessage) {
        // Code 1037 opens a dialog with this view as its click listener, so its buttons come back
        // through onClick. Any other code only shows the error text.
        if (errorCode == 1037) {
            String account = accountInput.getText().toString();
            dialog = UiHelper.showDialog(context, this, 2, errorType, 201014, account);
        } else {
            UiHelper.showError(context, 2, errorType, errorCode, errorMessage);
        }
        navigator.getErrorHandler();
    }

    /** 显示服务端返回的验证码图片 */
    final void onCaptchaReceived(AccountInfo captcha) {
        // The captcha is stored before decoding, so a failed decode still leaves captchaInfo set
        // and submit will then require a captcha.
        captchaInfo = captcha;
        captchaLayout.setVisibility(View.VISIBLE);
        byte[] data = captcha.imageData;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            // decodeByteArray returns null for undecodable data. setDensity then throws, the catch
            // below takes it and reports the image error, and the previous image stays on screen.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // The fixed density tags the bitmap so that it scales on screens of other densities.
            bitmap.setDensity(240);
            captchaImage.setImageBitmap(bitmap);
            captchaImage.setAdjustViewBounds(true);
            // The image is bounded by the password toggle's current size, which is 0 if the toggle
            // has not been laid out yet.
            captchaImage.setMaxHeight(passwordToggle.getHeight());
            captchaImage.setMaxWidth(passwordToggle.getWidth());
            captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable e) {
            onCaptchaError(0);
            if (DebugConfig.DEBUG) {
                Log.e("ACCOUNT.RegisterEmailView", e.toString(), e);
            }
        }
    }

    final void onRegisterSuccess(AccountResult user) {
        // The account is saved first, then the result goes to the navigator's error handler.
        UiHelper.saveAccount(navigator, context, user);
        navigator.getErrorHandler().handleError(user);
    }

    /**
     * Applies the shared passwordVisible flag: plain text with a "hide" label, or masked text with
     * a "show" label.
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
        // The agreement check runs before the keyboard is hidden, so a refusal returns with the
        // keyboard still open.
        if (!agreed) {
            UiHelper.showError(context, 2, 10002, 201010, "");
            return;
        }
        UiHelper.hideSoftInput(context, accountInput.getInputView());
        UiHelper.hideSoftInput(context, passwordInput);

        if (!submitting) {
            String account = accountInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Both checks must pass, and they are evaluated left to right, so an invalid email
            // stops the password check from running.
            if (UiHelper.isValidEmail(context, account) && UiHelper.isPasswordValid(context, password)) {
                // Example: with no captcha received, captcha and captchaKey are both "" and the
                // captcha check below is skipped; with a captcha received but the field left
                // empty, captchaKey is "" and isCaptchaValid is given "".
                String captcha = captchaInfo != null ? captchaInput.getText().toString() : "";
                String captchaKey = captchaInfo != null && !TextUtils.isEmpty(captcha) ? captchaInfo.captchaKey : "";
                if (captchaInfo == null || UiHelper.isCaptchaValid(context, captcha)) {
                    // Set before the request starts, so a second tap during the request returns at
                    // the !submitting test.
                    submitting = true;
                    progressDialog = UiHelper.showLoadingDialog(context, 2);
                    // The loading dialog's callback is the cancel listener held by this view.
                    progressDialog.setCallback(cancelListener);
                    EmailRegisterRequest job = new EmailRegisterRequest(context.getApplicationContext(), navigator.getConfig(), navigator.getLooper(), captchaCallback);
                    // The navigator's isBusy result chooses between registering with activation
                    // and a plain register.
                    if (navigator.isBusy()) {
                        job.registerAndActivate(account, password, captchaKey, captcha);
                    } else {
                        job.register(account, password, captchaKey, captcha);
                    }
                }
            }
        }
    }

    /** 从服务端获取验证码图片 */
    final void requestCaptcha() {
        // Keeps repeated taps on the captcha image from starting overlapping requests.
        if (!requesting) {
            requesting = true;
            new CaptchaRequest(context.getApplicationContext(), navigator.getConfig(), navigator.getLooper(), verifyCallback).request();
        }
    }

    /** 保存账号和密码后切换到邮箱激活页 */
    final void showEmailActivePage() {
        ((TextView) navigator.getClearView().findViewById(R.id.tv_email_active_account)).setText(accountInput.getText());
        UiHelper.setRegisterAccount(accountInput.getText().toString());
        UiHelper.setRegisterPassword(passwordInput.getText().toString());
        navigator.setState(5);
    }

    /**
     * Dismisses both dialogs and blanks the stored register account and password with "".
     */
    public final void reset() {
        com.qihoo360.accounts.paycentre.ui.util.UiHelper.dismissDialog(progressDialog);
        com.qihoo360.accounts.paycentre.ui.util.UiHelper.dismissDialog(dialog);
        UiHelper.setRegisterAccount("");
        UiHelper.setRegisterPassword("");
    }

    public final void setController(PageView controller) {
        navigator = controller;
        // accountInput is set in onFinishInflate, so this must be called after inflation.
        accountInput.setText(navigator.getAccountName());
    }

    public final void hideLoading() {
        UiHelper.closeDialog(context, progressDialog);
    }

    /**
     * These listener fields are built during instance initialisation, before the constructor body
     * runs, and each receives this view.
     */
    private final SimpleCallback inputWatcher = new EmailFocusCallback(this);

    private final DialogCallback cancelListener = new EmailDialogCallback(this);
    private final View.OnKeyListener layoutKeyListener = new EmailKeyListener(this);
    private final View.OnKeyListener inputKeyListener = new EmailEnterKeyListener(this);
    private final EmailRegisterListener captchaCallback = new EmailRequestCallback(this);
    private final AccountErrorListener verifyCallback = new EmailFieldCallback(this);

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only the agreement checkbox is handled here; other buttons leave agreed unchanged.
        switch (button.getId()) {
        case R.id.cb_email_pwd_agree:
            agreed = checked;
            break;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Each branch matches the clicked view's id, and this includes the dialog buttons, because
        // showDialog was given this view as its listener.
        if (id == R.id.bt_email_register) {
            this.submit();
        } else if (id == R.id.bi_email_pwd_showhide) {
            // change the show or hide
            passwordVisible = !passwordVisible;
            this.updatePasswordVisibility();
            // move the cursor to the end of the content
            passwordInput.setSelection(passwordInput.getText().toString().length());
        } else if (id == R.id.bt_email_pwd_clear) {
            // Clearing the field is followed by focus and the keyboard, so the user can type a new
            // password straight away.
            passwordInput.setText(null);
            com.qihoo360.accounts.paycentre.ui.util.UiHelper.requestFocus(passwordInput);
            com.qihoo360.accounts.paycentre.ui.util.UiHelper.showSoftInput(context, passwordInput);
        } else if (id == R.id.et_email_captcha_clear) {
            captchaInput.setText(null);
        } else if (id == R.id.it_email_captcha_image) {
            // Tapping the captcha image asks for a new one.
            this.requestCaptcha();
        } else if (id == R.id.tv_protocol_clause) {
            // show the protocol clause page
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            context.startActivity(intent);
        } else if (id == R.id.tv_email_register_mobile) {
            navigator.setState(3);
        } else if (id == R.id.dialog_button_3) {
            // Dialog buttons 3 and 2 only close the dialog.
            this.closeDialog();
        } else if (id == R.id.dialog_button_2) {
            this.closeDialog();
        } else if (id == R.id.dialog_button_1) {
            // Button 1 closes the dialog, switches to state 0, fills the login view with the
            // trimmed account and password from this form and starts login.
            this.closeDialog();
            navigator.setState(0);
            LoginView login = (LoginView) navigator.getCaptchaView();
            login.setAccount(accountInput.getText().toString().trim());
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
        // context must be set first, because later steps such as updatePasswordVisibility and the
        // listeners use it.
        context = this.getContext();

        passwordInput = (EditText) findViewById(R.id.et_email_pwd_input);
        // The same key listener is attached to the password and captcha fields.
        passwordInput.setOnKeyListener(inputKeyListener);
        findViewById(R.id.bt_email_register).setOnClickListener(this);
        // mobile register
        switchLink = (TextView) this.findViewById(R.id.tv_email_register_mobile);
        switchLink.setOnClickListener(this);
        // 检查密码是否可见
        passwordToggle = (Button) findViewById(R.id.bi_email_pwd_showhide);
        passwordToggle.setOnClickListener(this);
        // 清楚输入框里面的内容
        clearPassword = (Button) findViewById(R.id.bt_email_pwd_clear);
        clearPassword.setOnClickListener(this);
        /* 图形验证码的输入框配置 */
        captchaLayout = findViewById(R.id.rl_email_captcha_image);
        captchaInput = (EditText) findViewById(R.id.et_email_captcha_input);
        captchaInput.setOnKeyListener(inputKeyListener);
        captchaImage = (ImageView) findViewById(R.id.it_email_captcha_image);
        captchaImage.setOnClickListener(this);
        clearCaptcha = (Button) findViewById(R.id.et_email_captcha_clear);
        clearCaptcha.setOnClickListener(this);

        /* 协议栏的可视化配置 */
        findViewById(R.id.tv_protocol_clause).setOnClickListener(this);
        agreeCheck = (CheckBox) findViewById(R.id.cb_email_pwd_agree);
        agreeCheck.setOnCheckedChangeListener(this);
        // Runs after both passwordInput and passwordToggle are found, since it writes to each of
        // them.
        updatePasswordVisibility();// 密码可见状态

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll_email_inputpad);
        // accountInput is looked up here and configured only after the layout's listeners are
        // attached. It must be non-null before setController is called.
        accountInput = (QAccountEditText) findViewById(R.id.email_et_account_input);

        layout.setOnKeyListener(layoutKeyListener);
        // Added once per inflation and given this view and the input layout.
        layout.getViewTreeObserver().addOnPreDrawListener(new EmailLayoutPreDrawListener(this, layout));

        accountInput.setHint(R.string.email_account_hint);
        accountInput.setHintColor(this.getResources().getColor(R.color.gay_dddddd));
        // Registers the SimpleCallback field inputWatcher with the account input.
        accountInput.setListener(inputWatcher);

        RelativeLayout account_input = (RelativeLayout) findViewById(R.id.email_ll_account_input);
        // The input layout and the account row get separate touch listeners, and the password and
        // captcha fields get separate text watchers.
        layout.setOnTouchListener(new EmailInputTouchListener(this));
        account_input.setOnTouchListener(new EmailFieldTouchListener(this));
        passwordInput.addTextChangedListener(new EmailFieldTextWatcher(this));
        captchaInput.addTextChangedListener(new EmailClearTextWatcher(this));
    }

}
