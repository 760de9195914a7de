/*
 * Runs the SMS step of binding a phone number: it takes the phone number and a LoginInfo from
 * intent extras and requests a code as soon as it opens. A hint built from the phone number has
 * its last three characters coloured. The done button leads to verifyCode, which sends the entered
 * code together with the phone and LoginInfo through UserConnection.bindPhone. startCountdown
 * swaps the resend button for a countdown text and starts a one-second timer. countdown,
 * countdownView, hintView and handler are package-visible so the helper classes built with this
 * activity can reach them.
 */
package com.valvifen.paycentre.main.page;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.login.LoginInfo;
import com.zentero.framework.login.UserConnection;

import java.util.Timer;
import java.util.TimerTask;

public class CenBindPhoneSmsActivity extends CenRootActivity {
    String phoneNum;
    private EditText codeInput;
    private Button resendButton;
    TextView countdownView;
    TextView hintView;

    LoginInfo loginInfo;

    private Timer timer;
    int countdown = 120;
    private TimerTask timerTask;
    CountdownHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_bind_phone_sms_main);
        phoneNum = getIntent().getStringExtra("phone_num");
        // The LoginInfo arrives as a Serializable extra and is passed on unchanged to the bind
        // request.
        loginInfo = (LoginInfo) getIntent().getSerializableExtra("login_info");

        CenTitleBarLayout cenTitleBarLayout = (CenTitleBarLayout) findViewById(R.id.title_layout);
        cenTitleBarLayout.setTitle(getResources().getString(R.string.cen_phone_bind));

        codeInput = (EditText) findViewById(R.id.phone_code);
        countdownView = (TextView) findViewById(R.id.countdown);
        resendButton = (Button) findViewById(R.id.resend);
        hintView = (TextView) findViewById(R.id.hint);

        SpannableString ss1 =
                new SpannableString(String.format(getString(R.string.cen_phone_bind_sms_hint),
                        phoneNum));
        // Colours the last three characters of the formatted hint; the string must be at least
        // three characters long or setSpan throws.
        ss1.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.cen_main_normal_light_blue_color)), ss1.length() - 3,
                ss1.length(), 17 /* Spanned.SPAN_INCLUSIVE_EXCLUSIVE */);
        hintView.setText(ss1);

        resendButton.setOnClickListener(new ResendClickListener(this));
        ((Button) findViewById(R.id.done)).setOnClickListener(new BindDoneClickListener(this));
        // The first code is requested without any user action, as soon as the page is created.
        sendCode();
    }

    /**
     * Exactly one of the two views is shown at a time: the resend button when true, the countdown
     * text when false.
     */
    final void setResendVisible(boolean visible) {
        if (visible) {
            resendButton.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
        } else {
            resendButton.setVisibility(View.GONE);
            countdownView.setVisibility(View.VISIBLE);
        }
    }

    final void verifyCode() {
        // Input is trimmed, so a code of only spaces counts as empty and gives a toast instead of
        // a request.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.makeToast(this, getResources().getString(R.string.cen_code_input_hint), Toast.LENGTH_SHORT)
                    .show();
        } else {
            showLoading();
            // The code is also handed to the callback, alongside the request that uses it.
            new UserConnection(this).bindPhone(phoneNum, loginInfo, code, new BindVerifyCallback(this, code));
        }
    }

    final void sendCode() {
        // Shows the loading indicator before the request starts.
        showLoading();
        new UserConnection(this).sendSmsCode(phoneNum, new SendBindSmsCallback(this));
    }

    final void startCountdown() {
        // Hides the resend button and shows the countdown text before the timer starts.
        setResendVisible(false);
        if (handler == null) {
            // The handler and the timer task are created only on the first call and kept in
            // fields; the Timer object is new on every call.
            handler = new CountdownHandler(this);
        }
        timer = new Timer(true);
        if (timerTask == null) {
            timerTask = new CountdownTimerTask(this);
        }
        // Timer(true) runs the task on a daemon background thread, first after one second and then
        // every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void goToIndex(String backFlag) {
        clearActivityStack();
        startActivity(CenIndexTabActivity.newIntent(this, backFlag));
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread when the page goes away; timer is still null if a countdown never
        // started.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
