/*
 * Runs an email-and-password registration form. onFinishInflate finds the child views and wires
 * them to this view's click and check handlers and to helper listener objects. attach must then
 * supply the page controller, which gives the client credentials and switches pages. submit checks
 * the license box, the email, the password and, once a captcha has been loaded, the captcha, then
 * starts a RegisterTask behind a loading dialog. The static methods take the view as an argument
 * and apply register and captcha results to it. The submitting and captchaRequesting flags block
 * duplicate requests until their reset methods clear them.
 */
package com.qihoo360.accounts.payplugin.ui.v;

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

import com.qihoo360.accounts.api.auth.CaptchaTask;
import com.qihoo360.accounts.api.auth.RegisterTask;
import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.listener.RegisterListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.base.common.AccountsConfig;
import com.qihoo360.accounts.payplugin.ui.a.WebViewActivity;
import com.qihoo360.accounts.payplugin.ui.helper.UiHelper;
import com.valvifen.qihoopay.plugin.R;

public class RegisterEmailView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    Context context;
    Dialog dialog;

    PageController pageController;

    QAccountEditText accountEdit;
    EditText passwordEdit;
    View captchaLayout;
    EditText captchaText;
    Button deleteCaptchaButton;
    ImageView captchaImageView;
    private TextView phoneButton;

    Button showPasswordButton;
    Button deletePasswordButton;

    private CheckBox licenseCheckBox;
    private boolean autoReadLicense = true;

    /**
     * Set to true just before a RegisterTask starts, and submit returns early while it is set;
     * only resetSubmitting clears it.
     */
    boolean submitting;
    /**
     * Set by requestCaptcha and cleared only by resetCaptchaRequesting, so while a captcha request
     * is pending, taps on the image start no new request.
     */
    boolean captchaRequesting;
    /**
     * Static, so the show/hide choice is shared by every instance in the process and outlives this
     * view; onFinishInflate applies it through togglePasswordVisibility.
     */
    private static Boolean showPassword = false;

    private ViewHelper viewHelper;
    /**
     * Null until onCaptchaLoaded runs; while it is null, submit sends an empty captcha and captcha
     * id and skips the captcha check.
     */
    AccountInfo accountInfo;

    /**
     * Listener objects are built once per view and each gets this view, so they can reach its
     * fields.
     */
    private final AccountInputListener accountTextListener = new RegisterEmailAccountListener(this);
    private final ProgressDialogListener dialogCallback = new RegisterEmailDialogListener(this);
    private final View.OnKeyListener rootKeyListener = new RegisterEmailRootKeyListener(this);
    private final View.OnKeyListener editKeyListener = new RegisterEmailEditKeyListener(this);
    private final RegisterListener loginListener = new RegisterEmailRegisterListener(this);
    final AccountErrorListener captchaListener = new RegisterEmailCaptchaListener(this);

    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void onCaptchaError(RegisterEmailView view, int errorType) {
        // errorType is not used; the same fixed error is shown for every captcha failure.
        UiHelper.showError(view.context, 1, 10002, 201011, "");
    }

    static void onRegisterError(RegisterEmailView view, int errorType, int errorCode, String errorMessage) {
        if (errorCode == 1037) {
            // The dialog's buttons are handled in onClick
            String account = view.accountEdit.getText().toString();
            // The returned dialog is kept in the dialog field so that dismissDialog and clear can
            // close it later.
            view.dialog = UiHelper.showErrorDialog(view.context, view, 2, errorType, 201014, account);
        } else {
            UiHelper.showError(view.context, 2, errorType, errorCode, errorMessage);
        }
        view.pageController.getAccountListener();
    }

    static void onCaptchaLoaded(RegisterEmailView view, AccountInfo accountInfo) {
        // The info is stored before decoding, so later submits need a captcha even if the image
        // below fails to show.
        view.accountInfo = accountInfo;
        view.captchaLayout.setVisibility(VISIBLE);
        byte[] image = accountInfo.image;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            // decodeByteArray returns null for bytes it cannot decode; the next call then throws,
            // the catch below takes it, and the image view keeps its old content.
            Bitmap bm = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            // Marks the bitmap as 240 dpi so that drawing scales it against the screen density.
            bm.setDensity(240);
            view.captchaImageView.setImageBitmap(bm);
            view.captchaImageView.setAdjustViewBounds(true);
            // The captcha image is bounded by the show-password button's current size and
            // stretched with FIT_XY to fill those bounds.
            view.captchaImageView.setMaxHeight(view.showPasswordButton.getHeight());
            view.captchaImageView.setMaxWidth(view.showPasswordButton.getWidth());
            view.captchaImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable e) {
            if (AccountsConfig.DEBUG) {
                Log.e("ACCOUNT.RegisterEmailView", e.toString(), e);
            }
        }
    }

    static void onRegisterSuccess(RegisterEmailView view, UserTokenInfo userTokenInfo) {
        // UiHelper handles the success first, then the controller's account listener is told.
        UiHelper.handleRegisterSuccess(view.pageController, view.context, userTokenInfo);
        view.pageController.getAccountListener().onRegisterSuccess(userTokenInfo);
    }

    static boolean resetSubmitting(RegisterEmailView view, boolean submitting) {
        // Both parameters are ignored; the flag is always cleared and false is returned.
        view.submitting = false;
        return false;
    }

    static boolean resetCaptchaRequesting(RegisterEmailView view, boolean captchaRequesting) {
        view.captchaRequesting = false;
        return false;
    }

    private void togglePasswordVisibility() {
        // true shows the password as plain text with the "hide" label, and false masks it with the
        // "show" label.
        if (showPassword) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            showPasswordButton.setText(R.string.qihoo_accounts_show_password);
        }
    }

    final void submit() {
        // The license check runs before anything else, so an unchecked box blocks even the
        // keyboard hiding below.
        if (!autoReadLicense) {
            UiHelper.showError(context, 2, 10002, 201010, "");
            return;
        }

        UiHelper.hideSoftInput(context, accountEdit);
        UiHelper.hideSoftInput(context, passwordEdit);
        // The keyboard is hidden even when a submit is already in progress; only the request is
        // skipped.
        if (submitting) {
            return;
        }
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (UiHelper.isEmailValid(context, account) && UiHelper.isPasswordValid(context, password)) {
            // Example: a captcha is loaded and "ab12" typed, so captcha is "ab12" and captchaId
            // comes from accountInfo. With a captcha loaded but the field empty, both are "" and
            // isCaptchaValid decides. With no captcha loaded, both are "".
            String captcha = accountInfo != null ? captchaText.getText().toString() : "";
            String captchaId = (accountInfo != null && !TextUtils.isEmpty(captcha)) ? accountInfo.captchaId : "";
            if (accountInfo != null && !UiHelper.isCaptchaValid(context, captcha))
                return;

            // The flag is set before the dialog and the task are created, so repeated taps return
            // at the check above.
            submitting = true;
            viewHelper = UiHelper.showLoadingDialog(context, 2);
            viewHelper.setListener(dialogCallback);
            // The task gets the application context, not the view's context.
            RegisterTask task = new RegisterTask(
                    context.getApplicationContext(),
                    pageController.getClientFrom(), pageController.getClientKey(),
                    loginListener);
            // The controller picks between register and registerAndActivate; both get the same
            // four arguments.
            if (pageController.isActivateRegister()) {
                task.registerAndActivate(account, password, captchaId, captcha);
            } else {
                task.register(account, password, captchaId, captcha);
            }
        }
    }

    final void requestCaptcha() {

        // A captcha is shown only after this is called; tapping the captcha image calls it again
        // to load a new one.
        if (captchaRequesting) {
            return;
        }
        captchaRequesting = true;
        new CaptchaTask(
                context.getApplicationContext(),
                pageController.getClientFrom(), pageController.getClientKey(), captchaListener).request();
    }

    private final void dismissDialog() {
        UiHelper.hideDialog(context, dialog);
    }

    /**
     * Copies the email into the address field of the controller's email-active view and stores the
     * typed account and password in UiHelper before switching to page 5; clear later blanks them.
     */
    static void showEmailActivePage(RegisterEmailView view) {
        ((TextView) view.pageController.getEmailActiveView().findViewById(R.id.register_email_addr))
                .setText(view.accountEdit.getText());
        UiHelper.setRegisterAccount(view.accountEdit.getText().toString());
        UiHelper.setRegisterPassword(view.passwordEdit.getText().toString());
        view.pageController.showView(5);
    }

    public final void clear() {
        // Closes the loading dialog and the error dialog, and blanks the account and password
        // stored by showEmailActivePage.
        UiHelper.closeLoadingDialog(viewHelper);
        UiHelper.closeDialog(dialog);
        UiHelper.setRegisterAccount("");
        UiHelper.setRegisterPassword("");
    }

    /**
     * Must be called after inflation, because accountEdit is found in onFinishInflate, and before
     * submit or requestCaptcha, which read the controller.
     */
    public final void attach(PageController pageController) {
        this.pageController = pageController;
        accountEdit.setContainer(this.pageController.getContainer());
    }

    public final void cancel() {
        UiHelper.hideLoadingDialog(context, viewHelper);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the license box changes autoReadLicense; it starts true, so submitting is allowed
        // until the box is unchecked.
        if (buttonView.getId() == R.id.register_email_auto_read_lisence) {
            autoReadLicense = isChecked;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_email_click) {
            this.submit();
        } else if (id == R.id.register_email_show_password) {
            // Flips the shared static flag, reapplies the transformation and puts the cursor back
            // at the end of the password.
            showPassword = !showPassword;
            togglePasswordVisibility();
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (id == R.id.register_email_delete_password) {
            // Setting null empties the field; focus and the keyboard then return to it so the user
            // can type again.
            passwordEdit.setText(null);
            UiHelper.requestFocus(passwordEdit);
            UiHelper.showSoftInput(context, passwordEdit);
        } else if (id == R.id.register_email_delete_captcha_btn) {
            captchaText.setText(null);
        } else if (id == R.id.register_email_captcha_imageView) {
            requestCaptcha();
        } else if (id == R.id.register_email_license) {
            // Opens WebViewActivity with a fixed "webview" extra to show the license.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            context.startActivity(intent);
        } else if (id == R.id.register_phone_button) {
            pageController.showView(3);
        } else if (id == R.id.add_accounts_dialog_error_title_icon) {
            this.dismissDialog();
        } else if (id == R.id.add_accounts_dialog_error_cancel_btn) {
            this.dismissDialog();
        } else if (id == R.id.add_accounts_dialog_error_ok_btn) {
            this.dismissDialog();
            // The login page is shown first, then filled in. The account is trimmed; the password
            // is passed as typed, as in submit.
            pageController.showView(0);
            ((LoginView) pageController.getLoginView()).setAccount(accountEdit.getText().toString().trim());
            ((LoginView) pageController.getLoginView()).setPassword(passwordEdit.getText().toString());
            ((LoginView) pageController.getLoginView()).login();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every other method uses this cached context, so none of them work before inflation has
        // finished.
        context = getContext();

        passwordEdit = (EditText) findViewById(R.id.register_email_password);
        passwordEdit.setOnKeyListener(editKeyListener);
        findViewById(R.id.register_email_click).setOnClickListener(this);
        phoneButton = (TextView) findViewById(R.id.register_phone_button);
        phoneButton.setOnClickListener(this);

        showPasswordButton = (Button) findViewById(R.id.register_email_show_password);
        showPasswordButton.setOnClickListener(this);

        deletePasswordButton = (Button) findViewById(R.id.register_email_delete_password);
        deletePasswordButton.setOnClickListener(this);

        captchaLayout = findViewById(R.id.register_email_captcha_layout);
        captchaText = (EditText) findViewById(R.id.register_email_captcha_text);
        captchaText.setOnKeyListener(editKeyListener);
        captchaImageView = (ImageView) findViewById(R.id.register_email_captcha_imageView);
        captchaImageView.setOnClickListener(this);
        deleteCaptchaButton = (Button) findViewById(R.id.register_email_delete_captcha_btn);
        deleteCaptchaButton.setOnClickListener(this);

        findViewById(R.id.register_email_license).setOnClickListener(this);
        licenseCheckBox = (CheckBox) findViewById(R.id.register_email_auto_read_lisence);
        licenseCheckBox.setOnCheckedChangeListener(this);
        // Applies the shared showPassword state once the password field and its button exist.
        togglePasswordVisibility();

        RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_email_account_layout);
        accountEdit = (QAccountEditText) findViewById(R.id.register_qaet_account);
        rlLayout.setOnKeyListener(rootKeyListener);
        // The account row gets a pre-draw listener and, below, a touch listener; the password row
        // gets only a touch listener.
        rlLayout.getViewTreeObserver().addOnPreDrawListener(new RegisterEmailPreDrawListener(this, rlLayout));
        accountEdit.setHintText(R.string.qihoo_accounts_register_email_account_hint);
        accountEdit.setTextColor(getResources().getColor(R.color.qihoo_accounts_black));
        accountEdit.setInputListener(accountTextListener);

        RelativeLayout rlPswLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_email_psw_layout);
        rlLayout.setOnTouchListener(new RegisterEmailAccountTouchListener(this));

        rlPswLayout.setOnTouchListener(new RegisterEmailPasswordTouchListener(this));

        passwordEdit.addTextChangedListener(new RegisterEmailPasswordWatcher(this));

        captchaText.addTextChangedListener(new RegisterEmailCaptchaWatcher(this));
    }
}
