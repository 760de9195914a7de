/*
 * Validates the set-payment-password form on PassWordPage. When every check passes, it starts the
 * SMS verification step through PassWordPage.requestSmsCode rather than setting the password
 * directly. Checks run in order on trimmed input and stop at the first failure, which shows a
 * single toast and highlights that input. There is no login password field here, so nothing is
 * compared against one.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.utils.PPUtils;

/**
 * 设置支付密码提交按钮的监听器.
 */

final class SetPwdSubmitListener implements View.OnClickListener {

    final PassWordPage page;

    SetPwdSubmitListener(PassWordPage p) {
        page = p;
    }

    @Override
    public final void onClick(View v) {
        String password = page.pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.makeToastFromResId(page, R.string.input_pay_pwd, Toast.LENGTH_SHORT).show();
            PassWordPage.highlightInput(page, page.pwdInput);
        } else {
            // Accepted lengths are 6 to 18 characters inclusive after trimming. So "a1b2c" (5)
            // fails with error_set_pwd_rule, and "a1b2c3" (6) goes on.
            if (password.length() < 6 || password.length() > 18) {
                ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_rule, Toast.LENGTH_SHORT).show();
                PassWordPage.highlightInput(page, page.pwdInput);
            } else {
                if (PPUtils.isPureDigits(password)
                        || PPUtils.isPureLetters(password)
                        || PPUtils.isPureSymbols(password)) {
                    // 密码为纯数字或纯字母或纯特殊字符.
                    ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_two_format, Toast.LENGTH_SHORT).show();
                    PassWordPage.highlightInput(page, page.pwdInput);
                } else {
                    // The password may not equal the account's logName; String.equals makes the
                    // comparison case-sensitive.
                    if (password.equals(page.logName)) {
                        ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_same_username, Toast.LENGTH_SHORT).show();
                        PassWordPage.highlightInput(page, page.pwdInput);
                    } else {
                        // The confirmation field is only read after the password passes its own
                        // rules.
                        String repwd = page.repwdInput.getText().toString().trim();
                        if (TextUtils.isEmpty(repwd)) {
                            ToastUtils.makeToastFromResId(page, R.string.input_confirm_pay_pwd, Toast.LENGTH_SHORT).show();
                            PassWordPage.highlightInput(page, page.repwdInput);
                        } else {
                            if (!password.equals(repwd)) {
                                ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_pwddif, Toast.LENGTH_SHORT).show();
                                PassWordPage.highlightInput(page, page.repwdInput);
                            } else {
                                String safeAnswer = page.answerInput.getText().toString().trim();
                                if (TextUtils.isEmpty(safeAnswer)) {
                                    ToastUtils.makeToastFromResId(page, R.string.input_safe_answer, Toast.LENGTH_SHORT).show();
                                    PassWordPage.highlightInput(page, page.answerInput);
                                } else {
                                    // 执行设置支付密码.
                                    String l = String.valueOf(page.pwdMaxLength);
                                    PassWordPage.requestSmsCode(page, password, l, safeAnswer);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
