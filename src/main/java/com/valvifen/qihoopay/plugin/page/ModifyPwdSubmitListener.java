/*
 * Validates the change-payment-password form on PassWordPage when its submit button is clicked.
 * Only when every check passes does it hand the login password, new password, page.pwdMaxLength
 * and security answer to PassWordPage.submitPassword. The checks run in a fixed order and stop at
 * the first failure, which shows one toast and highlights the offending input, so the user sees
 * one problem per click. All inputs are trimmed first, so leading or trailing spaces are neither
 * counted nor submitted.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.utils.PPUtils;

/**
 * 修改支付密码提交按钮的监听器.
 */

final class ModifyPwdSubmitListener implements View.OnClickListener {

    final PassWordPage page;

    ModifyPwdSubmitListener(PassWordPage paw) {
        page = paw;
    }

    @Override
    public final void onClick(View v) {
        // 修改支付密码.
        // 登录密码校验.
        String loginPwd = page.loginPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(loginPwd)) {
            ToastUtils.makeToastFromResId(page, R.string.input_login_pwd, Toast.LENGTH_SHORT).show();
            PassWordPage.highlightInput(page, page.loginPwdInput);
        } else {
            // 新密码.
            String password = page.pwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.makeToastFromResId(page, R.string.input_pay_pwd, Toast.LENGTH_SHORT).show();
                PassWordPage.highlightInput(page, page.pwdInput);
            } else {
                // Length must be 6 to 18 characters inclusive after trimming. For example "ab12c"
                // (5) is rejected, and "ab12cd" (6) goes on to the next check.
                if (password.length() < 6 || password.length() > 18) {
                    ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_length, Toast.LENGTH_SHORT).show();
                    PassWordPage.highlightInput(page, page.pwdInput);
                } else {
                    if (PPUtils.isPureDigits(password)
                            || PPUtils.isPureLetters(password)
                            || PPUtils.isPureSymbols(password)) {
                        // 新密码为纯数字或纯字母或纯特殊字符.
                        ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_two_format, Toast.LENGTH_SHORT).show();
                        PassWordPage.highlightInput(page, page.pwdInput);
                    } else {
                        // 新密码与帐号名相同.
                        if (password.equals(page.logName)) {
                            ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_same_username, Toast.LENGTH_SHORT).show();
                            PassWordPage.highlightInput(page, page.pwdInput);
                        } else {
                            // 新密码与登录密码相同.
                            if (password.equals(loginPwd)) {
                                ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_samepwd, Toast.LENGTH_SHORT).show();
                                PassWordPage.highlightInput(page, page.pwdInput);
                            } else {
                                // 确认新密码.
                                String repwd = page.repwdInput.getText().toString().trim();
                                if (TextUtils.isEmpty(repwd)) {
                                    ToastUtils.makeToastFromResId(page, R.string.input_confirm_pay_pwd, Toast.LENGTH_SHORT).show();
                                    PassWordPage.highlightInput(page, page.repwdInput);
                                } else {
                                    // 两次输入的新密码要求一致.
                                    if (!password.equals(repwd)) {
                                        ToastUtils.makeToastFromResId(page, R.string.error_set_pwd_pwddif, Toast.LENGTH_SHORT).show();
                                        PassWordPage.highlightInput(page, page.repwdInput);
                                    } else {
                                        // 密保答案.
                                        String safeAnswer = page.answerInput.getText().toString().trim();
                                        if (TextUtils.isEmpty(safeAnswer)) {
                                            ToastUtils.makeToastFromResId(page, R.string.input_safe_answer, Toast.LENGTH_SHORT).show();
                                            PassWordPage.highlightInput(page, page.answerInput);
                                        } else {
                                            // 执行修改支付密码.
                                            String l = String.valueOf(page.pwdMaxLength);
                                            PassWordPage.submitPassword(page, loginPwd, password, l, safeAnswer);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
