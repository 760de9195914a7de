/*
 * Lets the user pay with a Q-coin prepaid card number and password. initView inflates the layout
 * once and attaches CardPwdKeyListener and CardPayClickListener. requestPay checks the card number
 * before the password, flagging the first bad field with a toast and an alarm state and resetting
 * the other. Only when both pass does it send a CardPayRequest with the shared payConfig.qcCard
 * bank code and channel type. The pay button stays disabled from that send until
 * QCoinCardPayCallback.onResult enables it again.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.pay.CardPayParams;
import com.valvifen.qihoopay.plugin.pay.CardPayRequest;
import com.valvifen.qihoopay.plugin.utils.PPUtils;

public final class QCoinCardBigModule extends RootModule {
    private View rootView;
    CustomEditText cardNoInput;
    CustomEditText cardPwdInput;

    Button payButton;

    public QCoinCardBigModule(final MainActivity context) {
        super(context);
    }

    // 校验卡号和密码后发起充值卡支付
    void requestPay() {
        // Both inputs are trimmed, so leading or trailing spaces neither count as input nor reach
        // the request.
        final String cardNo = cardNoInput.getText().toString().trim();
        // Example: an empty card number with a filled password alarms the card field and resets
        // the password field; the password is not read until the card number passes.
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtils.makeToastFromResId(mContext, R.string.error_num_none,
                    Toast.LENGTH_SHORT).show();
            cardPwdInput.resetState();
            cardNoInput.showAlarm();
        } else if (!PPUtils.isValidCardNo(cardNo)) {
            ToastUtils.makeToastFromResId(mContext, R.string.error_num,
                    Toast.LENGTH_SHORT).show();
            cardNoInput.showAlarm();
            cardPwdInput.resetState();
        } else {
            final String pwd = cardPwdInput.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.makeToastFromResId(mContext, R.string.error_pwd_none,
                        Toast.LENGTH_SHORT).show();
                cardNoInput.resetState();
                cardPwdInput.showAlarm();
            } else if (!PPUtils.isValidCardPwd(pwd)) {
                ToastUtils.makeToastFromResId(mContext, R.string.error_pwd,
                        Toast.LENGTH_SHORT).show();
                cardNoInput.resetState();
                cardPwdInput.showAlarm();
            } else {
                // Disabling before the request keeps a second tap from sending a duplicate payment
                // while this one runs.
                payButton.setEnabled(false);
                final CardPayRequest cardPayRequest = new CardPayRequest(mContext,
                        new QCoinCardPayCallback(this, mContext));
                mContext.showLoadingDialog();
                cardPayRequest.requestCardPay(new CardPayParams(cardPayRequest,
                        mContext.payConfig.qcCard.bankCode, null,
                        mContext.payConfig.qcCard.channelType, cardNo, pwd)).execute();
            }
        }
    }

    @Override
    protected final View initView(final float arg0) {

        // Views are looked up only on the first call, so cardNoInput, cardPwdInput and payButton
        // are null until initView has run, and requestPay depends on them.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.module_qcoin_card, null);
            cardNoInput = (CustomEditText) rootView
                    .findViewById(R.id.qcoin_card_no);
            cardPwdInput = (CustomEditText) rootView
                    .findViewById(R.id.qcoin_card_pwd);
            cardPwdInput.setOnKeyListener(new CardPwdKeyListener(this));
            payButton = (Button) rootView
                    .findViewById(R.id.qcoin_card_pay_immediate);
            payButton.setOnClickListener(new CardPayClickListener(this));
        }

        return rootView;
    }

    @Override
    public final boolean isNeedLogin() {
        // Login is required only when payConfig.qcCard.needLogin is exactly "Y".
        return "Y".equals(mContext.payConfig.qcCard.needLogin);
    }

}
