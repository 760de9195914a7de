/*
 * Runs an SMS-captcha security check on the user's bound mobile number, and the integer extra
 * "security_action" decides which variant runs. onCreate reads that action before initViews,
 * because initViews picks the input layout from it. The action also picks the captcha type that
 * requestSmsCode sends, which verify request follows, and where goNext leads afterwards. The
 * shared smsCodeInput field supplies the code for every verify request and for action 6's next
 * screen. The listener, callback, watcher and runnable objects are all built with a reference to
 * this activity.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.PayConnection;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.user.CaptchaVerifier;
import com.valvifen.qihoopay.plugin.utils.Md5Util;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;

public class CenSmsCodeActivity extends CenRootActivity {
    TextView hintView;
    EditText smsCodeInput;
    CenCustomEditText answerEdit;
    Button sendCodeButton, submitButton;
    /**
     * Defaults to 0 when the extra is absent; 4 shows the security-question layout, 3 and 4
     * continue to the transaction-password screen, 5 ends in a dialog, 6 restarts at the index
     * tab.
     */
    int action;

    int countdownSeconds = 60;
    /**
     * Built with this activity; onCreate uses it to post the delayed start runnable.
     */
    SmsCodeHandler handler = new SmsCodeHandler(this);

    /**
     * Any loading indicator is dismissed first so it does not stay up behind the dialog.
     */
    private void showCancelDialog() {
        dismissLoading();
        showTextDialog(getString(R.string.cen_title_tip),
          false, getString(R.string.cen_string_caption_modify_tip),  getString(R.string.cen_string_caption_confirm), new CancelDialogListener(this));
    }

    /**
     * Only actions 3 and 4 give the intent a target, and the token is forwarded only when
     * non-empty. Any other unlisted action, such as 2, leaves the intent without a component, so
     * nothing starts and the activity just finishes.
     */
    private void goNext(String token) {
        Intent intent = new Intent();
        if (action == 3 || action == 4) {
            intent.setClass(this, CenTransactionPwdActivity.class);
            intent.putExtra("security_question", getIntent().getBooleanExtra("security_question", false));
            if (!TextUtils.isEmpty(token)) {
                intent.putExtra("token", token);
            }
        } else if (action == 0) {
            return;
        } else if (action == 5) {
            showCancelDialog();
            return;
        } else if (action == 6) {
            // The trimmed SMS code goes into the index-tab intent, and the activity stack is
            // cleared before that intent starts; it starts only if createIntent gave it a
            // component.
            Intent mainIntent = CenIndexTabActivity.createIntent(this, smsCodeInput.getText().toString().trim());
            finishAll();
            if (mainIntent.getComponent() != null) {
                startActivity(mainIntent);
            }
            return;
        }
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
        // Reached for actions 3, 4 and any action not listed above.
        finish();
    }

    private void initViews() {
        CenTitleBarLayout titleLayout = (CenTitleBarLayout) findViewById(R.id.security_title_layout);
        titleLayout.setTitle(getString(R.string.cen_title_security_verify));

        TextView descView = (TextView) findViewById(R.id.id_des_tv);
        String mobile = CenApplication.getUserInfo().mBindMobile;

        SpannableString spannableString = new SpannableString(String.format(getString(R.string.cen_string_msg_sms_desc), mobile));
        // The offsets are fixed, so the formatted description must be at least 15 characters long
        // or setSpan throws IndexOutOfBoundsException; characters 4 to 14 are coloured.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 4, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);

        // For action 4 both the SMS code and the answer field feed the same watcher, and hintView
        // stays null; for other actions answerEdit stays null.
        if (action == 4) {
            findViewById(R.id.sms_question_layout).setVisibility(View.VISIBLE);
            smsCodeInput = (EditText) findViewById(R.id.sms_question_sms_et);
            ((TextView) findViewById(R.id.sms_question_tv)).setText(getQuestionDesc());
            answerEdit = (CenCustomEditText) findViewById(R.id.security_answer_et);
            answerEdit.addTextChangedListener(textWatcher);
            sendCodeButton = (Button) findViewById(R.id.send_sms_security);
        } else {
            findViewById(R.id.sms_code_layout).setVisibility(View.VISIBLE);
            smsCodeInput = (EditText) findViewById(R.id.sms_et);
            hintView = (TextView) findViewById(R.id.tv_sms_hint);
            sendCodeButton = (Button) findViewById(R.id.send_sms);
        }
        // Both branches assign smsCodeInput, so the watcher is attached here once.
        smsCodeInput.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        submitButton = (Button) findViewById(R.id.btn_next_step);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.btn_modify_mobile).setOnClickListener(new ModifyMobileClickListener(this));
    }

    /**
     * Field initializers run before onCreate, so this watcher is already set when initViews uses
     * it, even though it is declared below.
     */
    private TextWatcher textWatcher = new SmsCodeTextWatcher(this);

    final void showAgreementDialog() {
        TextView contentView = new TextView(this);
        contentView.setGravity(Gravity.LEFT);
        contentView.setTextColor(getResources().getColor(R.color.text_tip));
        // The size is read in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it a
        // second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_body_3));
        contentView.setLineSpacing(0, 1.3f);
        // Needed for any links in the agreement text to respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        String contentStr = getString(R.string.cen_agreement_content);
        contentView.setText(new SpannableString(contentStr));

        showViewDialog(getString(R.string.cen_agreement_title), true,
          contentView, getString(R.string.cen_agreement_agree), new AgreementDialogListener(this));
    }

    private String getQuestionDesc() {
        return CenApplication.getUserInfo().mQuestionDesc;
    }

    /**
     * The type sent here must match the later verify request: 5 pairs with modifyPayPwd, 4 with
     * verifySecurityAnswer, and all others with verifyMobileCaptcha, which sends "checkmobile".
     */
    final void requestSmsCode() {
        showLoading();
        PayConnection con = new PayConnection(this);
        RequestParams params = new RequestParams();
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        if (action == 5) {
            params.addParam("type", "modifypaypwd");
        } else if (action == 4) {
            params.addParam("type", "resetpaypwd");
        } else {
            params.addParam("type", "checkmobile");
        }
        con.post("https://pay.example/peruserMobi/sendCaptcha", params, new SendCaptchaCallback(this));
    }

    final void checkCaptcha() {
        new CaptchaVerifier(this).verify(smsCodeInput.getText().toString().trim(), new CheckCaptchaCallback(this));
    }

    final void verifySecurityAnswer() {
        PayConnection conn = new PayConnection(this);
        RequestParams params = new RequestParams();
        params.addParam("question", CenApplication.getUserInfo().mQuestionId);
        // The trimmed answer gets a fixed prefix and is MD5-hashed before it is sent, so the
        // server compares hashes rather than the raw answer.
        params.addParam("answer", Md5Util.md5("ANSWER_SALT_PLACEHOLDER" + answerEdit.getText().toString().trim()));
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("captcha_code", smsCodeInput.getText().toString().trim());
        params.addParam("type", "resetpaypwd");
        conn.post("https://pay.example/peruserMobi/verifyCaptchaAnswer", params, new VerifyAnswerCallback(this));
    }

    /**
     * The three password values come from the launching intent unchanged and are sent with the SMS
     * code as one modifypaypwd request.
     */
    final void modifyPayPwd() {
        PayConnection con = new PayConnection(this);
        RequestParams params = new RequestParams();
        params.addParam("old_paypwd", getIntent().getStringExtra("oldpwd"));
        params.addParam("paypwd", getIntent().getStringExtra("newpwd"));
        params.addParam("origin_paypwd", getIntent().getStringExtra("originpwd"));
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("captcha_code", smsCodeInput.getText().toString().trim());
        params.addParam("type", "modifypaypwd");
        con.post("https://pay.example/peruserMobi/modifyPayPwdByMobile", params, new ModifyPayPwdCallback(this));
    }

    final void verifyMobileCaptcha() {
        showLoading();
        PayConnection con = new PayConnection(this);
        RequestParams params = new RequestParams();
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("captcha_code", smsCodeInput.getText().toString().trim());
        params.addParam("type", "checkmobile");
        con.post("https://pay.example/peruserMobi/verifyCaptcha", params, new VerifyCaptchaCallback(this));
    }

    final void goNextWithoutToken() {
        goNext(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cen_sms_code_veri_layout);
        // Must come before initViews, which branches on action.
        action = getIntent().getIntExtra("security_action", 0);
        initViews();
        // Starts the delayed step 500 ms after creation through the activity's handler.
        handler.postDelayed(new DelayedStartRunnable(this), 500);
    }
}
