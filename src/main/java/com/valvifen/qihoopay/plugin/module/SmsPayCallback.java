/*
 * Reacts to the outcome of an SMS payment sent by SmsPayModule, reading and updating that module's
 * state.
 */
package com.valvifen.qihoopay.plugin.module;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.LCSMSModel;
import com.valvifen.qihoopay.plugin.utils.SmsPayListener;
import com.zentero.framework.QLog;

final class SmsPayCallback implements SmsPayListener {
    final SmsPayModule owner;

    SmsPayCallback(SmsPayModule owner) {
        this.owner = owner;
    }

    @Override
    public final void onDelivered() {
        owner.mContext.dismissLoadingDialog();
        // loginChecked is set by SmsSentReceiver after a successful send, so only then does a
        // delivery report count as payment; the timer is stopped before the result page opens.
        if (owner.loginChecked) {
            //关闭计时器
            owner.smsSender.cancelTimer();
            owner.mContext.openResultPage(owner.mContext.currentPayMode, owner.mContext.payConfig.user, owner.mContext.orderModel, true);
        } else {
            owner.mContext.showFailDialog(false, owner.mContext.getString(R.string.pay_fail));
        }
    }

    @Override
    public final void onSendFailed() {
        String errorMsg = owner.mContext.getString(R.string.pay_fail);
        owner.mContext.dismissLoadingDialog();
        // A send failure always ends with the generic pay-fail message.
        owner.mContext.showFailDialog(false, errorMsg);
    }

    @Override
    public final void onTimeout() {
        // With no delivery report in time, the server is asked with the trade codes, and smsState
        // counts down by one.
        com.valvifen.qihoopay.plugin.pay.MsgPayRequest payRequest = owner.payRequest;
        String orderNo = owner.orderNo;
        String tradeNo = owner.tradeNo;
        LCSMSModel lcSms = owner.mContext.payConfig.lcSms;
        // The request is built from the module's orderNo and tradeNo and run at once.
        payRequest.requestPayWithTradeCodes(orderNo, tradeNo).execute();
        owner.smsState--;
        QLog.debug("ModuleSMSPayBig", "last deliverOK count is : " + (owner.smsState));
    }
}
