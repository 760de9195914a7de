/*
 * Runs the login form: login checks the inputs, shows the loading dialog and sends a LoginRequest,
 * and the static handlers receive its outcome and that of the captcha request. Two flags,
 * loginPending and infoPending, keep one login and one captcha request from being sent while
 * another is still pending, and are reset through their static setters. A non-null captchaInfo
 * makes the captcha field required and adds its key to the login. Links switch the controller's
 * state, and the first error-dialog button moves an unactivated e-mail account to the activation
 * page, sharing its credentials through UiHelper.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.listener.AccountListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.api.client.CaptchaRequest;
import com.qihoo360.accounts.api.client.LoginRequest;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

import org.json.JSONObject;

/**
 * Login page: account (with the login history), password and, once the server asks for it, an
 * image captcha that is refreshed after every failed try. Links lead to find-password and
 * registration.
 */
public class LoginView extends LinearLayout implements View.OnClickListener {

    Context context;
    PageView controller;

    QAccountEditText accountInput;
    EditText passwordInput;
    Button passwordClear;
    EditText captchaInput;
    Button captchaClear;
    private View captchaLayout;
    private ImageView captchaImage;
    View tipView;
    Dialog dialog;

    private LoadingDialog loading;
    private AccountInfo captchaInfo;
    private boolean loginPending;
    private boolean infoPending;

    private final AccountListener loginListener = new LoginViewAccountListener(this);
    private final AccountErrorListener captchaListener = new LoginViewErrorListener(this);
    private final DialogCallback loadingListener = new LoginViewDialogListener(this);

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static setters let holders of this view reset the flags; until reset, login and
     * requestCaptcha return at once.
     */
    static void setLoginPending(LoginView view, boolean pending) {
        view.loginPending = pending;
    }

    static void setInfoPending(LoginView view, boolean pending) {
        view.infoPending = pending;
    }

    static void handleLoginSuccess(LoginView view, AccountResult result) {
        // The history is saved before the result goes on, so the account comes first in the
        // drop-down and fills the field next time.
        UiHelper.saveAccount(view.controller, view.context, result);
        view.controller.getResultHandler().handleResult(result);
    }

    /**
     * The server asks for the image captcha with NEED_CAPTCHA or WRONG_CAPTCHA. 5009 (wrong
     * password) tells how many tries are left. Any failure brings a new captcha when one shows.
     */
    static void handleLoginError(LoginView view, int type, int code, String message, JSONObject data) {
        // Either code clears the typed captcha and asks for a new image. The toast is skipped only
        // for NEED_CAPTCHA with no captcha shown yet, so the image just appears; captchaInfo here
        // still reflects the state before this request, since the new image arrives later.
        if (code == LoginRequest.NEED_CAPTCHA || code == LoginRequest.WRONG_CAPTCHA) {
            view.captchaInput.setText("");
            view.requestCaptcha();
            if (code == LoginRequest.WRONG_CAPTCHA || view.captchaInfo != null) {
                UiHelper.showError(view.context, 1, type, code, message);
            }
            return;
        }
        // Any other failure while a captcha shows refreshes it as well, so the next try sends a
        // new image's key.
        if (view.captchaInfo != null) {
            view.captchaInput.setText("");
            view.requestCaptcha();
        }
        // For 5009 the tries left replace the server message when they lie from 0 to 5: data
        // {"restTimes":"3"} gives the rest-times text with 3. A missing or non-numeric value
        // becomes -1 and the server message stays.
        if (code == 5009 && data != null) {
            int restTimes = -1;
            try {
                restTimes = Integer.parseInt(data.optString("restTimes", "-1"));
            } catch (NumberFormatException e) {
                restTimes = -1;
            }
            if (restTimes >= 0 && restTimes <= 5) {
                message = view.context.getString(R.string.qihoo_accounts_login_rest_times, restTimes);
            }
        }
        UiHelper.showError(view.context, 1, type, code, message);
    }

    static void handleInfoError(LoginView view, int code) {
        // Shows the captcha-image text through local code 201011.
        UiHelper.showError(view.context, 1, UiHelper.TYPE_LOCAL, 201011, "");
    }

    static void handleInfoResult(LoginView view, AccountInfo info) {
        // captchaInfo is set before decoding, so even when decoding fails the captcha becomes
        // required and its key is sent.
        view.captchaInfo = info;
        view.captchaLayout.setVisibility(View.VISIBLE);
        // Null or undecodable image data leads to the image error toast instead of an image.
        Bitmap bitmap = info.imageData == null ? null
                : BitmapFactory.decodeByteArray(info.imageData, 0, info.imageData.length);
        if (bitmap != null) {
            view.captchaImage.setImageBitmap(bitmap);
        } else {
            handleInfoError(view, 0);
        }
    }

    final void requestCaptcha() {
        if (infoPending) {
            return;
        }
        infoPending = true;
        // The captcha row shows at once, before the image arrives.
        captchaLayout.setVisibility(View.VISIBLE);
        new CaptchaRequest(context.getApplicationContext(), controller.getConfig(), controller.getLooper(),
                captchaListener).request();
    }

    public final void login() {
        // Both keyboards close before the pending check, so repeated taps hide them too.
        UiHelper.hideSoftInput(context, accountInput.getInputView());
        UiHelper.hideSoftInput(context, passwordInput);
        if (loginPending) {
            return;
        }
        String account = accountInput.getAccount();
        String password = passwordInput.getText().toString();
        // Account is checked before password and only the first failure toasts; the captcha is
        // checked only after one was fetched.
        if (!UiHelper.isAccountValid(context, account) || !UiHelper.isPasswordValid(context, password)) {
            return;
        }
        String captcha = "";
        String captchaKey = "";
        if (captchaInfo != null) {
            // Without a captcha shown, an empty code and key are sent.
            captcha = captchaInput.getText().toString().trim();
            if (!UiHelper.isCaptchaValid(context, captcha)) {
                return;
            }
            captchaKey = captchaInfo.captchaKey;
        }
        // Set only after every check passes, so rejected input never blocks the next try.
        loginPending = true;
        loading = UiHelper.showLoadingDialog(context, 1);
        loading.setCallback(loadingListener);
        // The tip stays visible until hideTip is called.
        tipView.setVisibility(View.VISIBLE);
        new LoginRequest(context.getApplicationContext(), controller.getConfig(), controller.getLooper(),
                loginListener).login(account, password, captchaKey, captcha, false, "s");
    }

    public final void setController(PageView controller) {
        this.controller = controller;
        // A name given by the controller wins; otherwise the last account from the history fills
        // the field if it is empty.
        String account = controller.getAccountName();
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
        } else {
            accountInput.showLastAccount();
        }
    }

    public final void setAccount(String account) {
        accountInput.setText(account);
    }

    public final void setPassword(String password) {
        passwordInput.setText(password);
    }

    public final String getAccount() {
        return accountInput.getAccount();
    }

    public final void hideLoading() {
        UiHelper.closeDialog(context, loading);
    }

    public final void hideTip() {
        tipView.setVisibility(View.GONE);
    }

    public final void cancelTasks() {
        // Both dialogs are dismissed, also while the activity finishes.
        UiHelper.dismissDialog(loading);
        UiHelper.dismissDialog(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            login();
        } else if (id == R.id.login_forget_password) {
            // Each link switches the controller to its state: 6 for find-password, 2 for
            // registration.
            controller.setState(6);
        } else if (id == R.id.login_quick_register) {
            controller.setState(2);
        } else if (id == R.id.login_password_clear) {
            passwordInput.setText(null);
            UiHelper.requestFocus(passwordInput);
            UiHelper.showSoftInput(context, passwordInput);
        } else if (id == R.id.login_captcha_clear) {
            captchaInput.setText(null);
            UiHelper.requestFocus(captchaInput);
            UiHelper.showSoftInput(context, captchaInput);
        } else if (id == R.id.login_captcha_image) {
            // Tapping the image asks for a new one, ignored while one is still loading.
            requestCaptcha();
        } else if (id == R.id.dialog_button_1) {
            // The e-mail account isn't activated yet: go to the activation page, which opens the
            // mailbox and can send the mail again; back from there returns here.
            UiHelper.closeDialog(context, dialog);
            // The account and password typed here are stored in UiHelper, and the account is also
            // written into the activation page's account label.
            UiHelper.setRegisterAccount(getAccount());
            UiHelper.setRegisterPassword(passwordInput.getText().toString());
            RegisterEmailActiveView.setActive(true);
            View activePage = controller.getClearView();
            ((TextView) activePage.findViewById(R.id.tv_email_active_account)).setText(getAccount());
            controller.setState(5);
        } else if (id == R.id.dialog_button_2 || id == R.id.dialog_button_3) {
            // The second button and the close icon only close the dialog.
            UiHelper.closeDialog(context, dialog);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        accountInput = (QAccountEditText) findViewById(R.id.login_account_input);
        passwordInput = (EditText) findViewById(R.id.login_password_input);
        passwordClear = (Button) findViewById(R.id.login_password_clear);
        captchaLayout = findViewById(R.id.login_captcha_layout);
        captchaInput = (EditText) findViewById(R.id.login_captcha_input);
        captchaClear = (Button) findViewById(R.id.login_captcha_clear);
        captchaImage = (ImageView) findViewById(R.id.login_captcha_image);
        tipView = findViewById(R.id.login_tip);

        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_quick_register).setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        captchaClear.setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        accountInput.setHint(R.string.qihoo_accounts_login_account_hint);
        accountInput.setListener(new LoginViewClearListener(this));
        // The key listener goes on the inner AutoCompleteTextView, since the wrapper itself takes
        // no keys.
        accountInput.getInputView().setOnKeyListener(new LoginViewKeyListener(this));
        passwordInput.setOnKeyListener(new LoginKeyListener(this));
        captchaInput.setOnKeyListener(new LoginKeyListener(this));
        passwordInput.addTextChangedListener(new UsernameClearWatcher(this));
        captchaInput.addTextChangedListener(new PasswordClearWatcher(this));

        RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.login_account_layout);
        accountLayout.setOnTouchListener(new LoginAccountTouchListener(this));
        accountLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutWidthListener(this, accountLayout));
        findViewById(R.id.login_password_layout).setOnTouchListener(new LoginUsernameTouchListener(this));
    }
}
