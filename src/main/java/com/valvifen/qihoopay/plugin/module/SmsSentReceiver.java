/*
 * Receives the sent broadcast of a pay SMS and turns its result code into module state: success
 * arms a timeout, and each error code is handed to SmsSender with its own log text.
 */
package com.valvifen.qihoopay.plugin.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.valvifen.qihoopay.plugin.utils.SmsSender;
import com.zentero.framework.QLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SmsSentReceiver extends BroadcastReceiver {
    final SmsPayModule owner;

    SmsSentReceiver(SmsPayModule owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Falls back to -1 when the intent carries no request code; the three extras are only
        // logged.
        int code = intent.getIntExtra("sent_requestcode", -1);
        String strContent2 = intent.getStringExtra("sent_content");
        String Number = intent.getStringExtra("mobile_number");
        QLog.debug("ModuleSMSPayBig", "MySentManager, sent_requestcode is " + code);
        QLog.debug("ModuleSMSPayBig", "MySentManager, sent_content is " + strContent2);
        QLog.debug("ModuleSMSPayBig", "MySentManager, mobile_number is " + Number);
        QLog.debug("ModuleSMSPayBig", "onReceive, getResultCode is : " + getResultCode());
        Date date = new Date(System.currentTimeMillis());
        // The receive time is logged in a fixed 24-hour pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        QLog.debug("ModuleSMSPayBig", "onReceive time : " + formatter.format(date));
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                //设置支付超时定时器开始计时
                owner.loginChecked = true;
                SmsSender sender = owner.smsSender;
                // Arms the sender's timeout with an argument of 10 right after a successful send.
                sender.startTimeout(10);
                QLog.debug("ModuleSMSPayBig", "SMS sent success actions.");
                break;
            // The failure codes differ only in the message passed to processSendError.
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                owner.smsSender.processSendError("SMS generic failure actions!");
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                owner.smsSender.processSendError("SMS no service failure actions!");
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                owner.smsSender.processSendError("SMS null PDU failure actions!");
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                owner.smsSender.processSendError("SMS radio off failure actions!");
                break;
            // Any other code, including Activity.RESULT_CANCELED, lands here and is treated as a
            // send error.
            default:
                owner.smsSender.processSendError("not defiend!");
                break;
        }
    }
}
