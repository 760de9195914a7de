/*
 * Changes the pay password: the user enters the current and new passwords, validateNewPassword
 * checks the new one, and submitReset posts both as MD5 hashes to the reset URL.
 * ResetPwdResponseHandler handles the reply. Both fields are masked, capped at 18 characters and
 * share one text watcher, and the submit button starts disabled. Submit clicks go to
 * ResetPwdSubmitClick, and taps on the info view go to PasswordVisibilityClick.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenConstants;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.security.PwdCheckResult;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;

/**
 *  修改支付密码
 */
public class CenResetTransactionPwdActivity extends CenRootActivity {

    // 密码输入框
    CenCustomEditText pwdInput;

    // 新密码输入框
    CenCustomEditText newPwdInput;

    // 提交按钮
    Button submitButton;

    Runnable delayedTask = new ResetPwdCaptchaRunnable(CenResetTransactionPwdActivity.this);

    /**
     * Returns true only when the strength check gives PWD_CORRECT and the new password differs
     * from the old one after trimming; otherwise the new field is cleared. Undesirable and
     * same-as-username results show a toast, while other non-correct results are rejected
     * silently.
     */
    boolean validateNewPassword() {
        boolean valid = false;
        String oldPwd = pwdInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        PwdCheckResult checkResult = SecurityUtils.checkPwdStrength(newPwd);
        boolean acceptable;
        if (checkResult == PwdCheckResult.PWD_UNDESIRABLE) {
            ToastHelper.makeToast(this, getString(R.string.cen_pwd_undesirable), Toast.LENGTH_SHORT).show();
            acceptable = false;
        } else if (checkResult == PwdCheckResult.PWD_SAME_AS_USERNAME) {
            ToastHelper.makeToast(this, getString(R.string.cen_pwd_same_as_username), Toast.LENGTH_SHORT).show();
            acceptable = false;
        } else if (checkResult == PwdCheckResult.PWD_CORRECT) {
            acceptable = true;
        } else {
            acceptable = false;
        }
        // When both fields hold the same text and it passes the strength check, the same-as-old
        // toast shows and false is returned.
        if (!acceptable) {
            newPwdInput.clearInput();
        } else if (TextUtils.equals(oldPwd, newPwd)) {
            // 新旧密码相同
            ToastHelper.makeToast(this, R.string.cen_pwd_same_as_old, Toast.LENGTH_SHORT).show();
            newPwdInput.clearInput();
        } else {
            valid = true;
        }
        return valid;
    }

    void submitReset() {
        // The loading indicator is shown before the request is posted.
        showLoading();
        CenBaseHttpRequest request = new CenBaseHttpRequest(this);
        RequestParams params = new RequestParams();
        // The old password gets a fixed prefix before hashing, while the new one is hashed bare;
        // both are trimmed as in validation, so spaces at the ends are never sent.
        params.addParam("paypwd", MD5.getMD5("360pay360" + pwdInput.getText().toString().trim()));
        params.addParam("paypwd_new_ori", MD5.getMD5(newPwdInput.getText().toString().trim()));
        request.post(CenConstants.URL_RESET_PAY_PWD, params, new ResetPwdResponseHandler(this, true));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cen_layout_reset_trasaction_pwd);
        CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titlebar.setTitle(getString(R.string.cen_security_reset_password_title));

        // 密码输入框
        CenInputItemView passwdItem = (CenInputItemView) findViewById(R.id.cen_reset_passwd_item);
        // 新密码输入框
        CenInputItemView newPawwdItem = (CenInputItemView) findViewById(R.id.cen_reset_new_passwd_item);
        pwdInput = passwdItem.getEditText();
        newPwdInput = newPawwdItem.getEditText();
        // LengthFilter drops any typed or pasted characters past the 18th.
        pwdInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(18)
        });
        // Combining the text class with the password variation masks what is typed.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(18)
        });
        newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // 输入框文本变化监听器
        PasswordInputWatcher textWatcher = new PasswordInputWatcher(
                CenResetTransactionPwdActivity.this);
        // One watcher is shared by both fields, so it fires on edits to either one.
        pwdInput.addTextChangedListener(textWatcher);
        newPwdInput.addTextChangedListener(textWatcher);

        submitButton = (Button) findViewById(R.id.cen_commit_btn);
        submitButton.setOnClickListener(new ResetPwdSubmitClick(CenResetTransactionPwdActivity.this));
        submitButton.setEnabled(false);

        findViewById(R.id.cen_reset_trasaction_info).setOnClickListener(
                new PasswordVisibilityClick(CenResetTransactionPwdActivity.this));
    }
}
