/*
 * Runs each second on the Timer thread, decrementing the sender's remainingSeconds and, once the
 * count reaches zero or below, posting message 119 to the sender's TimeoutHandler.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.os.Handler;
import android.os.Message;

import com.zentero.framework.QLog;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final SmsSender owner;

    TimeoutTask(SmsSender sender) {
        owner = sender;
    }

    @Override
    public final void run() {
        SmsSender sender = owner;
        int seconds = sender.remainingSeconds;
        sender.remainingSeconds = seconds - 1;
        // The check accepts any value at or below zero, so each tick after the countdown runs out
        // posts 119 again until the timer is cancelled.
        if (sender.remainingSeconds <= 0) {
            Handler handler = sender.handler;
            Message msg = handler.obtainMessage();
            msg.what = 119;
            handler.sendMessage(msg);
        } else {
            QLog.debug("SendSMSMessage",
                    "time out remains : " + owner.remainingSeconds + " s.");
        }
    }
}
