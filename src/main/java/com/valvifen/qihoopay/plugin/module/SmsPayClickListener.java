/*
 * Handles the SMS pay button: on a dual-SIM phone it chooses which SIM sends, based on how many
 * SIMs the channel supports, then starts the payment through SmsPayModule.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

import com.valvifen.qihoopay.plugin.utils.SimCardUtils;
import com.zentero.framework.QLog;

final class SmsPayClickListener implements View.OnClickListener {

    final SmsPayModule owner;

    SmsPayClickListener(SmsPayModule owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // SimCardUtils is initialised (getInstance) before every query, including before each getImsi read
        // below.
        SimCardUtils.getInstance(owner.mContext);
        // 获取支持卡的情况
        if (SimCardUtils.hasTwoSims()) { // has two sim cards
            QLog.debug("ModuleSMSPayBig", "it has two cards");
            QLog.debug("ModuleSMSPayBig", "it supports " + owner.channelCount + " cards!");
            // useSimCard = true表示是双卡
            owner.useSimCard = true;
            // A count of 1 picks the slot whose IMSI equals supportImsi, 2 lets the user choose by
            // operator, and any other count only logs and starts no payment.
            switch(owner.channelCount) {
                case 1:
                    //只有一个sim卡可用
                    //判断一下该sim卡是否是对应的卡
                    //sim slot == 0:sim1
                    //sim slot == 1:sim2
                    SimCardUtils.getInstance(owner.mContext);
                    // Slot 0 is compared first, so when both IMSIs match, slot 0 wins.
                    String imsi = SimCardUtils.getImsi(0);
                    SimCardUtils.getInstance(owner.mContext);
                    String imsi1 = SimCardUtils.getImsi(1);
                    //卡1
                    if (imsi.equals(owner.mContext.payConfig.lcSms.supportImsi)) {
                        QLog.debug("ModuleSMSPayBig", "send msg by phone 0");
                        owner.simSlot = 0;
                    } else if (imsi1.equals(owner.mContext.payConfig.lcSms.supportImsi)) {
                        QLog.debug("ModuleSMSPayBig", "send msg by phone 1");
                        owner.simSlot = 1;
                    }
                    // If neither IMSI matches, simSlot keeps its earlier value and the payment
                    // still starts.
                    owner.startSmsPay();
                    break;
                case 2:
                    //弹框选择
                    owner.showSimChooser(owner.mContext.payConfig.lcSms.supportOper);
                    break;
                default:
                    QLog.debug("ModuleSMSPayBig", "the number of supported cards is wrong!");
            }
        } else {
            QLog.debug("ModuleSMSPayBig", "it has one card");
            // With one SIM, useSimCard is not set here and the payment starts directly.
            owner.startSmsPay();
        }
    }
}
