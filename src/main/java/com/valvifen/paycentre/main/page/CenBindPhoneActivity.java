/*
 * Collects a phone number to bind to the account passed in as a serialized "login_info" extra. The
 * button wiring in onCreate leads to startBindCaptcha, which hands the number to the captcha
 * screen inside a BindPhoneAction. startBindCaptcha reads the loginInfo field that onCreate sets,
 * so it is only meaningful after onCreate has run.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.BindPhoneAction;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.login.LoginInfo;

public class CenBindPhoneActivity extends CenRootActivity {
    /**
     * Null if the starting intent had no "login_info" extra; it is passed on as is.
     */
    LoginInfo loginInfo;

    static void startBindCaptcha(CenBindPhoneActivity activity, String phone) {
        Intent intent = new Intent(activity, CenCaptchaActivity.class);
        BindPhoneAction action = new BindPhoneAction();
        action.setMobile(phone);
        action.setLoginInfo(activity.loginInfo);
        intent.putExtra("security_action", action);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_bindphone_layout);
        loginInfo = (LoginInfo) getIntent().getSerializableExtra("login_info");
        CenTitleBarLayout titleBarLayout = (CenTitleBarLayout) findViewById(R.id.bind_phone_title_layout);
        titleBarLayout.setTitle(getResources().getString(R.string.cen_bind_phone_title));
        CenCustomEditText editText = ((CenInputItemView) findViewById(R.id.input_phone))
                .getEditText();
        // Input is capped at 11 characters, and the number input type brings up the numeric
        // keyboard.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The listener holds both the activity and the edit text, so it can read the number when
        // the button is pressed.
        findViewById(R.id.next_psw).setOnClickListener(new BindPhoneClickListener(this, editText));
    }

}
