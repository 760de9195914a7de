/*
 * Gives the account pages one set of helpers so they look and behave alike. Dialog and toast
 * helpers pick their texts from a numeric kind (which action ran) plus the error type and code of
 * a failure, and a server message wins over local texts. Input checks toast their own message and
 * return false, so callers just return on false. Some state is shared across pages: four static
 * strings hold what one page leaves for a later one, and the login history lives in a private
 * preferences file as a newline-joined list plus the last account.
 */
package com.qihoo360.accounts.paycentre.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.base.util.AccountUtils;
import com.qihoo360.accounts.base.util.AccountValidator;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.view.LoadingDialog;
import com.qihoo360.accounts.paycentre.ui.view.PageView;

/**
 * Shared helpers of the account pages: loading and message dialogs, error toasts, the soft
 * keyboard, input checks, the SMS-code countdown, the login history and the credentials kept
 * between the register pages and the login page.
 */
public final class UiHelper {

    /** Error type of checks made on the phone, beside the SDK's server and network types. */
    public static final int TYPE_LOCAL = 10002;

    /**
     * Preference file and its two keys; the saved key holds the accounts joined by "\n", newest
     * first.
     */
    private static final String PREFS = "qihoo_accounts";
    private static final String KEY_SAVED = "saved_accounts";
    private static final String KEY_LAST = "last_account";

    /**
     * Process-wide and kept only in memory: set by one page, read by a later one, and back to
     * their initial values when the process restarts. They start as "", so readers see null only
     * if a setter was given null.
     */
    private static String registerAccount = "";
    private static String registerPassword = "";
    private static String mailUrl = "";
    private static String email = "";

    private UiHelper() {
    }

    // ---- dialogs

    /**
     * kind: 1 login, 2 register, 3 commit a code, 4 resend a code, 5 send a code or a mail.
     */
    public static LoadingDialog showLoadingDialog(Context context, int kind) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.qihoo_accounts_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.qihoo_accounts_paycentre_dialog_doing, null);
        ((TextView) view.findViewById(R.id.dialog_doing_text)).setText(loadingText(kind));
        // Not cancelable, so back can't close it while a request runs; it goes away only through
        // closeDialog or dismissDialog.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // The dialog is built and returned even when the activity is finishing and it isn't shown,
        // so callers can still set a callback on it and close it later without a null check.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Maps the kind to the loading text; 5 and any unknown kind fall to the send text, so kind 7
     * shows the same as kind 5.
     */
    private static int loadingText(int kind) {
        switch (kind) {
            case 1:
                return R.string.qihoo_accounts_doing_login;
            case 2:
                return R.string.qihoo_accounts_doing_register;
            case 3:
                return R.string.qihoo_accounts_doing_commit;
            case 4:
                return R.string.qihoo_accounts_doing_resend;
            default:
                return R.string.qihoo_accounts_doing_send;
        }
    }

    /** Dismisses a dialog the activity still shows; a finishing activity takes its dialogs along. */
    public static void closeDialog(Context context, Dialog dialog) {
        // Nothing to do for a missing or hidden dialog, which also makes repeated calls harmless.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Unlike closeDialog, this dismisses even while the activity finishes; the catch covers a
     * window already detached, where dismiss throws IllegalArgumentException.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone
            }
        }
    }

    /**
     * A message with up to three buttons, whose clicks go to listener: dialog_button_1 (go on,
     * mostly "log in"), dialog_button_2 (the other choice), dialog_button_3 (the close icon).
     */
    public static Dialog showDialog(Context context, View.OnClickListener listener, int kind, int type, int code,
            String account) {
        Dialog dialog = new Dialog(context, R.style.qihoo_accounts_dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.qihoo_accounts_paycentre_dialog_do_error, null);
        TextView message = (TextView) view.findViewById(R.id.dialog_message_text);
        Button ok = (Button) view.findViewById(R.id.dialog_button_1);
        Button other = (Button) view.findViewById(R.id.dialog_button_2);
        // The message and both labels depend on the code alone; kind and type matter only in the
        // default branch. The registered texts take the account argument, while the mail-sent text
        // reads registerAccount and the not-active text reads email, so those statics must be set
        // before these codes are shown.
        switch (code) {
            case 201012:
            case 201013:
                message.setText(context.getString(R.string.qihoo_accounts_dialog_mobile_registered, account));
                ok.setText(R.string.qihoo_accounts_dialog_login);
                other.setText(R.string.qihoo_accounts_dialog_cancel);
                break;
            case 201014:
                message.setText(context.getString(R.string.qihoo_accounts_dialog_email_registered, account));
                ok.setText(R.string.qihoo_accounts_dialog_login);
                other.setText(R.string.qihoo_accounts_dialog_cancel);
                break;
            case 20108:
                message.setText(context.getString(R.string.qihoo_accounts_dialog_email_sent, registerAccount));
                ok.setText(R.string.qihoo_accounts_dialog_login_activated);
                other.setText(R.string.qihoo_accounts_dialog_resend_email);
                break;
            case 20109:
                message.setText(context.getString(R.string.qihoo_accounts_dialog_email_not_active, email));
                ok.setText(R.string.qihoo_accounts_dialog_open_mailbox);
                other.setText(R.string.qihoo_accounts_dialog_cancel);
                break;
            default:
                // Any other code gets the same text showError would give with no server message, a
                // single OK button, and the second button removed from the layout.
                message.setText(errorText(context, kind, type, code, ""));
                ok.setText(R.string.qihoo_accounts_dialog_ok);
                other.setVisibility(View.GONE);
                break;
        }
        // One listener serves all three buttons, so it has to tell them apart by view id, as
        // LoginView.onClick does.
        ok.setOnClickListener(listener);
        other.setOnClickListener(listener);
        view.findViewById(R.id.dialog_button_3).setOnClickListener(listener);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * A short toast: the server's message when it sent one, else the local text for the code.
     */
    public static void showError(Context context, int kind, int type, int code, String message) {
        Toast.makeText(context, errorText(context, kind, type, code, message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the text in three steps: a non-empty server message is returned as it is; for
     * TYPE_LOCAL, codes 201010 and 201011 map to their own local texts; anything else becomes the
     * failure text of the kind followed by the code in parentheses. Example: kind 1, a non-local
     * type, code 5009 and an empty message give the login failure text plus "(5009)". Kinds 4, 5
     * and unknown kinds share the send failure text.
     */
    private static String errorText(Context context, int kind, int type, int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        if (type == TYPE_LOCAL) {
            switch (code) {
                case 201010:
                    return context.getString(R.string.qihoo_accounts_error_protocol);
                case 201011:
                    return context.getString(R.string.qihoo_accounts_error_captcha_image);
                default:
                    break;
            }
        }
        int failed;
        switch (kind) {
            case 1:
                failed = R.string.qihoo_accounts_error_login;
                break;
            case 2:
                failed = R.string.qihoo_accounts_error_register;
                break;
            case 3:
                failed = R.string.qihoo_accounts_error_commit;
                break;
            default:
                failed = R.string.qihoo_accounts_error_send;
                break;
        }
        return context.getString(failed) + "(" + code + ")";
    }

    // ---- soft keyboard and focus

    public static void showSoftInput(Context context, View view) {
        // getSystemService may return null; both keyboard helpers then do nothing.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the view, so any view in the same window can be passed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Making the view focusable, also in touch mode, lets requestFocus succeed on a view that
     * wasn't focusable, so the keyboard helpers have a target.
     */
    public static void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    // ---- input checks: each shows its message and returns false on bad input

    /** A login account: any name, e-mail or phone number, not empty. */
    public static boolean isAccountValid(Context context, String account) {
        // A string of only spaces counts as empty; the value isn't trimmed here, so callers trim
        // it themselves, as QAccountEditText.getAccount does.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            toast(context, R.string.qihoo_accounts_error_account_empty);
            return false;
        }
        return true;
    }

    public static boolean isPhoneNumberValid(Context context, String number) {
        // AccountValidator decides; every result other than VALID gets the same message.
        if (AccountValidator.checkPhoneNumber(number) != AccountValidator.VALID) {
            toast(context, R.string.qihoo_accounts_error_phone);
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(Context context, String account) {
        if (TextUtils.isEmpty(account) || !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            toast(context, R.string.qihoo_accounts_error_email);
            return false;
        }
        return true;
    }

    /** 6 to 20 characters, no spaces. */
    public static boolean isPasswordValid(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            toast(context, R.string.qihoo_accounts_error_password_empty);
            return false;
        }
        // Length counts UTF-16 chars, so 6 and 20 are both allowed; only the plain space is
        // refused, not tabs or other whitespace. Empty input got its own message above.
        if (password.length() < 6 || password.length() > 20 || password.contains(" ")) {
            toast(context, R.string.qihoo_accounts_error_password);
            return false;
        }
        return true;
    }

    public static boolean isCaptchaValid(Context context, String captcha) {
        if (TextUtils.isEmpty(captcha) || TextUtils.isEmpty(captcha.trim())) {
            toast(context, R.string.qihoo_accounts_error_captcha_empty);
            return false;
        }
        return true;
    }

    private static void toast(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // ---- SMS code

    /** Empties the code field and puts the cursor in it. */
    public static void prepareCaptchaInput(Context context, EditText input) {
        // Clearing first keeps a code typed for an earlier send from being submitted again.
        input.setText("");
        requestFocus(input);
        showSoftInput(context, input);
    }

    /** The resend button waits 60 seconds, counting down in its text. */
    public static void startCaptchaCountdown(final Context context, final Button button) {
        button.setEnabled(false);
        // The end time lives in a tag on the button, shared by the runnable and by any later call;
        // a new call moves the end 60 seconds past that moment.
        button.setTag(R.id.qihoo_accounts_countdown_tag, Long.valueOf(System.currentTimeMillis() + 60 * 1000L));
        button.post(new Runnable() {
            @Override
            public void run() {
                Long end = (Long) button.getTag(R.id.qihoo_accounts_countdown_tag);
                // Seconds left, rounded up: 59,400 ms left gives (59400+999)/1000 = 60, and 400 ms
                // gives 1. A past end time or a missing tag gives 0 or less, which re-enables the
                // button.
                long left = end == null ? 0 : (end.longValue() - System.currentTimeMillis() + 999) / 1000;
                if (left > 0) {
                    button.setText(context.getString(R.string.qihoo_accounts_resend_countdown, left));
                    // Reposts itself once a second on the button's queue; the loop stops only by
                    // reaching the else branch.
                    button.postDelayed(this, 1000);
                } else {
                    button.setText(R.string.qihoo_accounts_resend);
                    button.setEnabled(true);
                }
            }
        });
    }

    // ---- other

    public static void startLoadingAnimation(Context context, ImageView icon) {
        // Spins around the icon's own center, one turn per 800 ms at even speed, with no end until
        // the animation is cleared.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
    }

    /**
     * An empty or null URL opens nothing.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK,
        // else startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app can view the URL, a toast is shown instead of letting the
        // exception escape.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            toast(context, R.string.qihoo_accounts_error_no_browser);
        }
    }

    /** Opens the mailbox's web page, where the activation mail waits. */
    public static void openEmailLogin(Context context, String url) {
        openUrl(context, url);
    }

    /** Registering by the phone's own text message needs a ready SIM. */
    public static boolean isUpSmsSupported(Context context) {
        return AccountUtils.isMobileSupported(context);
    }

    // ---- credentials kept between pages

    public static void setRegisterAccount(String account) {
        registerAccount = account;
    }

    public static String getRegisterAccount() {
        return registerAccount;
    }

    public static void setRegisterPassword(String password) {
        registerPassword = password;
    }

    public static String getRegisterPassword() {
        return registerPassword;
    }

    public static void setMailUrl(String url) {
        mailUrl = url;
    }

    public static String getMailUrl() {
        return mailUrl;
    }

    public static void setEmail(String address) {
        email = address;
    }

    // ---- login history, offered by the account field of the login page

    /** Puts a signed-in account first in the history and makes it the last account. */
    public static void saveAccount(PageView page, Context context, AccountResult result) {
        // A result without a login name leaves the history unchanged.
        if (result == null || TextUtils.isEmpty(result.loginName)) {
            return;
        }
        // Removing and then inserting at 0 keeps each name once and moves it to the front: history
        // "a\nb" and a login as "b" give "b\na". Both keys go in one edit, so the history and the
        // last account change together.
        java.util.List<String> accounts = getSavedAccounts(context);
        accounts.remove(result.loginName);
        accounts.add(0, result.loginName);
        prefs(context).edit().putString(KEY_SAVED, TextUtils.join("\n", accounts))
                .putString(KEY_LAST, result.loginName).apply();
    }

    /**
     * Splitting "" yields one empty piece, which the length check drops, so a missing key gives an
     * empty list; each call returns a new list that callers may change.
     */
    public static java.util.List<String> getSavedAccounts(Context context) {
        java.util.List<String> accounts = new java.util.ArrayList<String>();
        String saved = prefs(context).getString(KEY_SAVED, "");
        for (String a : saved.split("\n")) {
            if (a.length() > 0) {
                accounts.add(a);
            }
        }
        return accounts;
    }

    public static void removeSavedAccount(Context context, String account) {
        java.util.List<String> accounts = getSavedAccounts(context);
        // Writes only when the account was in the list; the last-account key stays as it is, even
        // when it names the removed account.
        if (accounts.remove(account)) {
            prefs(context).edit().putString(KEY_SAVED, TextUtils.join("\n", accounts)).apply();
        }
    }

    public static String getLastAccount(Context context) {
        // Gives "" when nothing was saved or after clearLastAccount.
        return prefs(context).getString(KEY_LAST, "");
    }

    public static void clearLastAccount(Context context) {
        prefs(context).edit().remove(KEY_LAST).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // The application context makes every caller, activity or not, reach the same private
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
