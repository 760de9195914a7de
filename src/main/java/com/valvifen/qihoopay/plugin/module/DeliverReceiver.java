package com.valvifen.qihoopay.plugin.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentero.framework.QLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SMS deliver receiver
 */
final class DeliverReceiver extends BroadcastReceiver {
    DeliverReceiver(SmsPayModule module) {
        this.module = module;
    }

    /**
     * The result code is only logged. Every delivery report, whatever its code, dismisses the
     * loading dialog and notifies the sender, whose listener (SmsPayCallback.onDelivered) opens the
     * result page.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        QLog.debug("ModuleSMSPayBig", "onReceive, getResultCode is : " + this.getResultCode());
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        QLog.debug("ModuleSMSPayBig", "onReceive time : " + format.format(now));
        QLog.debug("ModuleSMSPayBig", "MyDeliverdManager, deliver_requestcode is " + intent.getIntExtra("deliver_requestcode", -1));
        // The loading dialog goes first so it is not left over the result page.
        this.module.mContext.dismissLoadingDialog();
        this.module.smsSender.processDeliverOk();
    }

    final SmsPayModule module;
}
