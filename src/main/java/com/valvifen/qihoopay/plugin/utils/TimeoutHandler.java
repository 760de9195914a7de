/*
 * Reports an SMS timeout on the sender's thread: message code 119, posted by TimeoutTask, stops
 * the timer, unregisters the receivers and calls onTimeout, or logs an error when no listener is
 * set.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.os.Handler;
import android.os.Message;

import com.zentero.framework.QLog;

final class TimeoutHandler extends Handler {
    private final SmsSender sms;

    public TimeoutHandler(SmsSender sender) {
        sms = sender;
    }

    @Override
    public final void handleMessage(Message message) {
        // Other message codes are ignored.
        if (message.what == 119) {
            SmsSender sender = sms;

            sender.cancelTimer();
            sender.unregisterReceivers();

            QLog.error("SendSMSMessage", "processTimeOut, time out!");

            if (null != sender.callback) {
                sender.callback.onTimeout();
            } else {
                QLog.error("SendSMSMessage", "processTimeOut, mUserSMS == null!");
            }
        }
    }
}
