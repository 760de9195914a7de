/*
 * Hosts a captcha flow. It takes a CaptchaAction from the "security_action" extra, registers
 * itself as that action's activity and callback, and builds one of two layouts depending on
 * isRequired. Half a second later CountdownRunnable either starts the countdown or asks the action
 * to send a code. A successful send returns through onCaptchaSuccess, which starts
 * CountdownHandler's per-second messages. CodeInputWatcher gates the submit button, and
 * SubmitClickListener hands the typed values to the action.
 */
package com.valvifen.paycentre.main.captcha;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenRequestListener;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

public class CenCaptchaActivity extends CenRootActivity implements CaptchaCallback, CenRequestListener {

    CaptchaAction securityAction;
    CenCustomEditText captchaInput;
    EditText codeInput;
    TextView resendView;
    TextView countdownView;
    Button submitButton;
    /**
     * Remaining seconds, which CountdownHandler decrements and reloads from the action when it
     * reaches zero.
     */
    int countdown = 60;

    CountdownHandler handler = new CountdownHandler(this);

    private TextWatcher inputWatcher = new CodeInputWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code_cen);

        initData();
        initViews();
    }

    private void initData() {
        // The extra must hold a CaptchaAction, or the next line throws. The deserialised action is
        // then linked to this instance as its activity and callback.
        securityAction = (CaptchaAction) getIntent().getSerializableExtra("security_action");
        securityAction.setCallback(this);
        securityAction.setActivity(this);
        countdown = securityAction.countdown;
    }

    private void initViews() {
        CenTitleBarLayout titleBarLayout = findViewById(R.id.cen_main_common_title_bar);
        titleBarLayout.setTitle(getString(R.string.cen_captcha_title));

        TextView tipMobileView = findViewById(R.id.tip_mobile);
        tipMobileView.setText(securityAction.buildTitle());

        // The required layout shows the code field, question text from user info and an answer
        // field, with a resend text that is disabled while counting. The phone layout instead
        // swaps a countdown label and a resend button.
        if (securityAction.isRequired()) {
            findViewById(R.id.cen_captcha_question_layout).setVisibility(View.VISIBLE);

            codeInput = ((CenInputItemView) findViewById(R.id.input_layout)).getEditText();
            ((TextView) findViewById(R.id.tv_security_card_title)).setText(CenApplication.getUserInfo().mQuestionDesc);
            captchaInput = ((CenInputItemView) findViewById(R.id.captcha_input_layout)).getEditText();
            captchaInput.addTextChangedListener(inputWatcher);
            resendView = findViewById(R.id.tv_resend);
            findViewById(R.id.cen_captcha_icon_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cen_captcha_phone_layout).setVisibility(View.VISIBLE);
            codeInput = findViewById(R.id.et_code);
            countdownView = findViewById(R.id.tv_code);
            resendView = findViewById(R.id.btn_resend);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.cen_captcha_icon_no).getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            findViewById(R.id.cen_captcha_icon_no).setLayoutParams(params);
        }
        // One watcher serves both fields, so any edit re-checks the code and the answer together.
        codeInput.addTextChangedListener(inputWatcher);

        resendView.setOnClickListener(new ResendClickListener(this));
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        findViewById(R.id.cen_captcha_icon_no).setOnClickListener(new TipClickListener(this));
        findViewById(R.id.cen_captcha_icon_layout).setOnClickListener(new SecurityClickListener(this));

        // After 500 ms the runnable decides between starting the countdown and sending a code.
        handler.postDelayed(new CountdownRunnable(this), 500);
    }

    @Override
    public final void onCaptchaSuccess() {
        CenCaptchaActivity activity = (CenCaptchaActivity) handler.activityRef.get();
        if (activity != null) {
            if (activity.securityAction.isRequired()) {
                activity.resendView.setEnabled(false);
            } else {
                activity.countdownView.setVisibility(View.VISIBLE);
                activity.resendView.setVisibility(View.GONE);
            }
            // Message 0 decrements before it displays, so a 60-second countdown shows 59 first.
            handler.sendEmptyMessage(0);
        }
    }
}
