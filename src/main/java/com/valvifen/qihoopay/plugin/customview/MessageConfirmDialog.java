/*
 * Builds and runs an SMS verification dialog: a masked-phone hint, a code field with a get-code
 * button, an error line, an optional six-character password field with a custom keyboard, and an
 * optional card form. The get-code button runs the SMS request through GetCodeClickListener, while
 * startCountdown and stopCountdown switch the button between a timed disabled state and a re-send
 * state. The confirm button reaches the callback from setConfirmCallback through
 * ConfirmClickListener, either directly or via the card form and MapResultListener. The SMS
 * receiver registered in the constructor and the timer are released only in dismiss.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pp.pwdkeyboard.PwdKeyboard;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.ui.view.MessageDialog;
import com.zentero.framework.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class MessageConfirmDialog extends MessageDialog {
    final RootActivity activity;
    /**
     * Set by setConfirmCallback and read by ConfirmClickListener, MapResultListener and
     * notifyConfirm. It must be set before the confirm button is pressed; notifyConfirm alone
     * skips a null value.
     */
    Callback confirmCallback;
    /**
     * The SMS request from setSmsController; GetCodeClickListener executes copies of it, and
     * stopCountdown and dismiss cancel it.
     */
    AsyncRequest smsController;
    PayCardForm cardForm;
    /**
     * Seconds left in the countdown, set to 60 by startCountdown and -1 before any countdown has
     * started.
     */
    int countdown = -1;
    final DialogHandler helper;
    final TextView getCodeButton;
    String pendingCode = "";
    final EditText codeInput;
    final Resources resources;
    final EditText passwordInput;
    private SmsReceiver smsReceiver;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Expected code length checked by isCodeLengthValid; any value of zero or less, such as the
     * initial -1, turns the check off.
     */
    private int maxLength = -1;
    private final TextView errorText;
    private final TextView hintText;
    private boolean timerCancelled;
    private final RelativeLayout inputContainer;
    /**
     * False after showMaskedPhone(false); setMaxCodeLength then installs no input filter, and
     * setPasswordVisible leaves the code row's margin alone.
     */
    private boolean contentVisible = true;

    public MessageConfirmDialog(RootActivity activity, int bankCode) {
        this(activity, bankCode, PayChannel.NONE);
    }

    private MessageConfirmDialog(RootActivity activity, int bankCode, PayChannel type) {
        this(activity, bankCode, type, null);
    }

    public MessageConfirmDialog(RootActivity activity, int bankCode, PayChannel type, List payCardOptions) {
        super(activity, activity.orderModel.isFullscreen);
        this.activity = activity;
        this.helper = new DialogHandler(this);
        this.resources = this.activity.getResources();
        // Dimension resources come back in pixels and are converted to sp, because setTextSize
        // takes sp by default.
        int titleSize = AppUtils.px2sp(this.activity, this.resources.getDimension(R.dimen.textSizeLarge));
        int textSize = AppUtils.px2sp(this.activity, this.resources.getDimension(R.dimen.textSizeMiddle));
        if (this.smsReceiver == null) {
            // The receiver is built with the bank code and registered for incoming SMS broadcasts.
            // If registration throws, smsReceiver stays null and dismiss skips unregistering it.
            try {
                this.smsReceiver = new SmsReceiver(this, bankCode);
                this.activity.registerReceiver(this.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
            } catch (Exception e) {
                this.smsReceiver = null;
                QLog.error("MessageConfirmDialog", e);
            }
        }
        setTitleText(this.activity.getString(R.string.enter_confirm_code));
        LinearLayout contentContainer = new LinearLayout(this.activity);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentContainer);
        this.hintText = new TextView(this.activity);
        this.hintText.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_font_hint));
        this.hintText.setGravity(Gravity.CENTER_VERTICAL);
        this.hintText.setSingleLine();
        this.hintText.setTextSize(titleSize);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.setMargins(0, 0, 0, AppUtils.dip2px(this.activity, 5.0f));
        contentContainer.addView(this.hintText, hintParams);
        int buttonWidth = (int) this.resources.getDimension(R.dimen.message_confirm_width);
        this.inputContainer = new RelativeLayout(this.activity);
        this.inputContainer.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_edittext_nor);
        this.codeInput = new EditText(this.activity);
        this.codeInput.setBackgroundResource(0);
        this.codeInput.setPadding(AppUtils.dip2px(this.activity, 5.0f), 0, 0, 0);
        this.codeInput.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_font_tag));
        this.codeInput.setTextSize(textSize);
        // The system keyboard opens in numeric mode.
        this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.codeInput.setHint(this.resources.getString(R.string.enter_confirm_code_hint));
        this.codeInput.setGravity(Gravity.CENTER_VERTICAL);
        this.codeInput.setClickable(true);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) this.resources.getDimension(R.dimen.edit_height));
        editParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The code field's right margin equals the button width, so the right-aligned get-code
        // button sits beside the text rather than over it.
        editParams.rightMargin = buttonWidth;
        this.inputContainer.addView(this.codeInput, editParams);
        this.getCodeButton = new TextView(this.activity);
        this.getCodeButton.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_color_white));
        this.getCodeButton.setTextSize(textSize);
        this.getCodeButton.setText(this.resources.getString(R.string.get_confirm_code));
        this.getCodeButton.setGravity(Gravity.CENTER);
        this.getCodeButton.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_dialog_confirmcode_selector);
        this.getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, (int) this.resources.getDimension(R.dimen.edit_height));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.inputContainer.addView(this.getCodeButton, buttonParams);
        contentContainer.addView(this.inputContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.errorText = new TextView(this.activity);
        this.errorText.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_font_tag));
        this.errorText.setTextSize(titleSize);
        // LinkMovementMethod lets links inside the error spannable respond to taps.
        this.errorText.setMovementMethod(LinkMovementMethod.getInstance());
        this.errorText.setVisibility(View.GONE);
        contentContainer.addView(this.errorText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.passwordInput = new EditText(this.activity);
        this.passwordInput.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_edittext_nor);
        this.passwordInput.setPadding(AppUtils.dip2px(this.activity, 5.0f), 0, 0, 0);
        this.passwordInput.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_font_tag));
        this.passwordInput.setTextSize(textSize);
        // TYPE_NULL stops the system keyboard from opening. Entry goes through the custom
        // keyboards attached below.
        this.passwordInput.setInputType(InputType.TYPE_NULL);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordInput.setClickable(true);
        // PAYPALM opens PwdKeyboard on click and YEEPAY opens the safe keyboard. With NONE or any
        // other channel the field gets no click listener, so clicking it opens no keyboard.
        if (type != PayChannel.NONE) {
            if (type == PayChannel.PAYPALM) {
                PwdKeyboard pwdKeyboard = new PwdKeyboard(this.activity);
                pwdKeyboard.setOnInputListener(new PwdInputListener(this));
                this.passwordInput.setOnClickListener(new PwdKeyboardClickListener(this, pwdKeyboard));
            }
            if (type == PayChannel.YEEPAY) {
                this.passwordInput.setOnClickListener(new SafeKeyboardClickListener(this));
            }
        }
        // At most six characters are accepted, however the keyboard delivers them.
        this.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) this.resources.getDimension(R.dimen.edit_height));
        contentContainer.addView(this.passwordInput, passwordParams);
        // The password field starts hidden; setPasswordVisible shows it.
        this.passwordInput.setVisibility(View.GONE);
        this.passwordInput.setOnFocusChangeListener(new InputFocusListener(this));
        // The card form is added only for a non-empty option list; otherwise cardForm stays null
        // and confirm goes straight to the callback.
        if (payCardOptions != null && !payCardOptions.isEmpty()) {
            this.cardForm = new PayCardForm(this.activity, payCardOptions);
            this.cardForm.setFormListener(new MapResultListener(this));
            contentContainer.addView(this.cardForm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setPositiveButton(this.activity.getString(R.string.qihoo_pay_frame_dialog_confirm), new ConfirmClickListener(this));
        setNegativeButton(this.activity.getString(R.string.qihoo_pay_frame_dialog_cancel), new DismissClickListener(this));
    }

    public static void prepare() {
    }

    static void updateCountdownText(MessageConfirmDialog dialog, int seconds) {
        // Sets the button text to the seconds followed by the localized unit string, so 45 gives
        // "45" plus R.string.second.
        dialog.getCodeButton.setText(seconds + dialog.resources.getString(R.string.second));
    }

    /**
     * Unlike setMaxCodeLength, only sets the length checked by isCodeLengthValid and installs no
     * input filter.
     */
    public final void setCodeLength(int length) {
        this.maxLength = length;
    }

    public final void setHintText(Spannable spannable) {
        if (spannable != null) {
            this.hintText.setText(spannable);
        }
    }

    public final void setKeyListener(View.OnKeyListener listener) {
        if (this.codeInput != null && listener != null) {
            QLog.debug("MessageConfirmDialog", "keyenter listener for contentmessage.");
            this.codeInput.setOnKeyListener(listener);
        }
    }

    public final void setConfirmCallback(Callback callback) {
        this.confirmCallback = callback;
    }

    public final void setSmsController(AsyncRequest controller) {
        this.smsController = controller;
    }

    public final void setInputText(String text) {
        this.codeInput.setText(text);
    }

    public final void setPasswordVisible(boolean visible) {
        // While the code row is visible it gets a 10 dp bottom margin, whichever value visible
        // has.
        if (this.contentVisible) {
            ((LinearLayout.LayoutParams) this.inputContainer.getLayoutParams()).setMargins(0, 0, 0, AppUtils.dip2px(this.activity, 10.0f));
        }
        this.passwordInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showMaskedPhone(boolean visible, String phone) {
        this.contentVisible = visible;
        // The code row and hint take the visibility first; a missing or short phone then hides the
        // hint regardless.
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.inputContainer.setVisibility(visibility);
        this.hintText.setVisibility(visibility);
        // Phones shorter than 11 characters hide the hint. Longer ones keep characters 0-2 and
        // 7-10, so 12345678901 is shown as 123****8901, and anything past the eleventh character
        // is dropped.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            this.hintText.setVisibility(View.GONE);
            return;
        }
        String prefix = phone.substring(0, 3);
        phone = phone.substring(7, 11);
        StringBuilder hint = new StringBuilder();
        hint.append("验证码将发送至").append(prefix).append("****").append(phone);
        this.hintText.setText(hint.toString());
    }

    public final String getCode() {
        QLog.verbose("MessageConfirmDialog", "getCode, content_message read.");
        // Returns the code with surrounding whitespace removed, the same value isCodeLengthValid
        // measures.
        return this.codeInput.getText().toString().trim();
    }

    public final void setMaxCodeLength(int length) {
        this.maxLength = length;
        if (this.contentVisible) {
            // maxLength is set either way, but the input filter is installed only while
            // contentVisible is true.
            this.codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    public final void setErrorText(Spannable spannable) {
        if (spannable != null) {
            // A null spannable leaves the error line unchanged; a non-null one also makes it
            // visible, and nothing in this class hides it again.
            this.errorText.setVisibility(View.VISIBLE);
            this.errorText.setText(spannable);
        }
    }

    public final void startCountdown() {
        // Disables the get-code button, replaces any running timer with a new one and resets
        // countdown to 60; CountdownTask is then first run after one second and every second after
        // that.
        disableGetCode();
        try {
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.timerCancelled = true;
                QLog.verbose("MessageConfirmDialog", "initTimerTask, mTimer != null, cancel and renew one.");
            } else {
                QLog.verbose("MessageConfirmDialog", "initTimerTask, mTimer == null, new one.");
            }
            this.countdownTimer = new Timer();
            this.countdown = 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // timerCancelled is cleared only after the new timer exists, so from here on it tracks
        // whether the current timer has been stopped.
        this.timerCancelled = false;
        this.countdownTask = new CountdownTask(this);
        // A cancelled java.util.Timer cannot schedule again, which is why a fresh Timer is created
        // on every call.
        this.countdownTimer.schedule(this.countdownTask, 1000, 1000);
    }

    public final void stopCountdown() {
        // Stops the timer and any SMS request in flight, then puts the button into its clickable
        // re-send state.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.timerCancelled = true;
        }
        if (this.smsController != null) {
            this.smsController.cancel();
        }
        setResetButtonText();
        enableGetCode();
    }

    @Override
    public final void dismiss() {
        // Releases the timer, SMS request and receiver after closing; smsReceiver is set to null
        // so a second dismiss does not unregister it again.
        super.dismiss();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.timerCancelled = true;
        }
        if (this.smsController != null) {
            this.smsController.cancel();
        }
        if (this.smsReceiver != null) {
            this.activity.unregisterReceiver(this.smsReceiver);
            this.smsReceiver = null;
        }
    }

    public final void enableGetCode() {
        this.getCodeButton.setClickable(true);
        this.getCodeButton.setEnabled(true);
        this.getCodeButton.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_font_payamount));
    }

    public final void disableGetCode() {
        this.getCodeButton.setClickable(false);
        this.getCodeButton.setEnabled(false);
        this.getCodeButton.setTextColor(this.resources.getColor(R.color.qihoo_pay_plugin_font_tag));
    }

    public final void setResetButtonText() {
        this.getCodeButton.setText(this.resources.getString(R.string.reset_bt_info));
    }

    public final void reset() {
        // Turns off the code length check, clears both fields and restores the original button
        // text and hints.
        this.maxLength = -1;
        this.getCodeButton.setText(this.resources.getString(R.string.get_confirm_code));
        this.codeInput.setText("");
        this.codeInput.setHint(this.resources.getString(R.string.enter_confirm_code_hint));
        this.passwordInput.setText("");
        this.passwordInput.setHint("取款密码");
    }

    public final boolean isCodeLengthValid() {
        if (this.maxLength <= 0) {
            return true;
        }
        try {
            // The trimmed code's GBK byte count must equal maxLength exactly. Digits count one
            // byte each, so "123456" passes for 6, while each Chinese character counts two; an
            // unsupported encoding passes the check.
            return this.codeInput.getText().toString().trim().getBytes("GBK").length == this.maxLength;
        } catch (UnsupportedEncodingException e) {
            return true;
        }
    }

    public final boolean isPasswordVisible() {
        return this.passwordInput.getVisibility() == View.VISIBLE;
    }

    public final String getPendingCode() {
        return this.pendingCode;
    }

    public final boolean isContentVisible() {
        return this.contentVisible;
    }

    public final void notifyConfirm() {
        // Does nothing when no confirm callback is set.
        if (this.confirmCallback != null) {
            this.confirmCallback.onComplete();
        }
    }
}
