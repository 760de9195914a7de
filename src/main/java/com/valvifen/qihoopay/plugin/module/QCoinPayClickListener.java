/*
 * Starts a Q-coin balance payment from QCoinBigModule. Unless the state is exemptpwd, it requires
 * a trimmed pay password of 6 to 18 characters. It then disables the pay button, shows the loading
 * dialog and sends a QcoinPayRequest whose reply goes to the module's shared payCallback.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.pay.QcoinPayRequest;

/**
 * 支付按钮点击事件
 */
final class QCoinPayClickListener implements View.OnClickListener {
    final QCoinBigModule module;

    QCoinPayClickListener(final QCoinBigModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(final View v) {
        // In the exemptpwd state pwd stays null and is sent as null.
        String pwd = null;
        if (module.state != QCoinState.exemptpwd) {
            pwd = module.payPwdInput.getText().toString().trim();

            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.makeToastFromResId(module.mContext, R.string.input_pay_pwd,
                        Toast.LENGTH_SHORT).show();
                module.payPwdInput.showAlarm();
                return;
            }

            // Bounds are inclusive: "12345" is rejected at 5 characters, while lengths 6 through
            // 18 pass.
            if (pwd.length() < 6 || pwd.length() > 18) {
                ToastUtils.makeToastFromResId(module.mContext, R.string.error_pwd,
                        Toast.LENGTH_SHORT).show();
                module.payPwdInput.showAlarm();
                return;
            }
        }

        module.payButton.setEnabled(false);
        final QcoinPayRequest qcoinPay = new QcoinPayRequest(module.mContext,
                module.payCallback);
        module.mContext.showLoadingDialog();
        qcoinPay.requestQcoinPay(pwd, module.mContext.payConfig.qcoin).execute();
    }
}
