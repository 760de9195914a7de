/*
 * Runs when the SMS code dialog on PassWordPage completes and checks the entered code. If the code
 * is present and of valid length, it sends the set-password-and-bind-phone request with the
 * password, user name and security answer captured at construction. Otherwise a toast tells the
 * user whether the code is missing or the wrong length, and the dialog stays open.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.Callback;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.pay.SetPwdPayRequest;
import com.zentero.framework.QLog;

/**
 * 消息确认提交设置支付密码监听器.
 */

final class MessageConfirmListener implements Callback {

    final PassWordPage page;
    final String payPassword;
    final String username;
    final String safeAnswer;

    MessageConfirmListener(PassWordPage p, String pwd, String u, String answer) {
        page = p;
        payPassword = pwd;
        username = u;
        safeAnswer = answer;
    }

    @Override
    public final void onComplete() {
        // 验证码信息判断.
        if (!TextUtils.isEmpty(page.smsDialog.getCode()) && page.smsDialog.isCodeLengthValid()) {
            // The dialog closes and confirmButton is disabled before the request runs, so the
            // button cannot be pressed again while the result is pending. The result is reported
            // through page.setPwdCallback.
            page.smsDialog.dismiss();
            // 执行设置手机绑定支付请求.
            page.showLoadingDialog();
            page.confirmButton.setEnabled(false);
            new SetPwdPayRequest(page, page.setPwdCallback)
                    .requestSetPwdBindPhone(page.smsDialog.getCode(), payPassword, username,
                            safeAnswer).execute();
            QLog.debug(PassWordPage.TAG, "messageConfirmDialog, requestSetPwdPayBindPhone");
        } else if (TextUtils.isEmpty(page.smsDialog.getCode())) {
            ToastUtils.makeToastFromResId(page, R.string.no_confirm_code, Toast.LENGTH_SHORT)
                    .show();
        } else if (!page.smsDialog.isCodeLengthValid()) {
            ToastUtils.makeToastFromResId(page, R.string.wrong_length_confirm_code,
                    Toast.LENGTH_SHORT).show();
        } else {
            QLog.warn(PassWordPage.TAG,
                    "messageConfirmDialog, setOnRightBtnClickListener, onClick, not defined!");
        }
    }
}
