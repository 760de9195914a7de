/*
 * Sends a payment SMS through a chosen SIM card and waits for delivery with a countdown. sendSms
 * splits the text into fragments, checks the card, sends one or several parts with sent and
 * delivered PendingIntents, then starts a one-second Timer; TimeoutTask counts remainingSeconds
 * down and TimeoutHandler reports the timeout. Each end, whether send failure, delivery or
 * timeout, cancels the timer, unregisters the sent and delivered receivers and calls the matching
 * SmsPayListener method, or logs an error when no listener was given.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.zentero.framework.QLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class SmsSender {
    public final Context context;
    final SmsPayListener callback;
    /**
     * Seconds left before the timeout, written by startTimeout and decremented by TimeoutTask on
     * the timer thread; it is -1 until the first start.
     */
    int remainingSeconds = -1;
    private Timer timer;
    private TimerTask timeoutTask;
    /**
     * Created in the constructor, so its messages are handled on the constructing thread's Looper,
     * which that thread must have.
     */
    final TimeoutHandler handler;
    public BroadcastReceiver sentReceiver;
    public BroadcastReceiver deliverReceiver;

    public SmsSender(Context context, SmsPayListener smsPayCallback) {
        this.context = context;
        this.callback = smsPayCallback;
        this.handler = new TimeoutHandler(this);
    }

    public void cancelTimer() {
        // The Timer is cancelled but kept. startTimeout replaces it with a new one, since a
        // cancelled Timer accepts no more tasks.
        if (null != timer) {
            timer.cancel();
        }
    }

    public void startTimeout(int delay) {
        try {
            if (null == timer) {
                QLog.verbose("SendSMSMessage",
                        "initTimerTask, mTimer == null, new one.");
            } else {
                timer.cancel();
                QLog.verbose("SendSMSMessage",
                        "initTimerTask, mTimer != null, cancel and renew one.");
            }

            timer = new Timer();
            // Every start resets the countdown to 10 seconds. Because the first tick runs at once,
            // 10 goes to 9 immediately and reaches 0 on the tenth tick, about 9 seconds later.
            remainingSeconds = 10;
        } catch (Exception e) {
            e.printStackTrace();
        }

        timeoutTask = new TimeoutTask(this);

        // With a delay of 0 and a period of 1000 ms, TimeoutTask runs at once and then every
        // second until cancelled.
        timer.schedule(timeoutTask, 0, 1000);
    }

    public final void processSendError(String errMsg) {
        cancelTimer();
        unregisterReceivers();

        QLog.error("SendSMSMessage", "processSendError, " + errMsg);

        if (null != callback) {
            callback.onSendFailed();
        } else {
            QLog.error("SendSMSMessage", "processTimeOut, mUserSMS == null!");
        }
    }

    public final void sendSms(String destNum, String msgText, int sim) {
        PendingIntent broadcastIntent;
        PendingIntent deliverIntent;
        Intent sentIntent;
        Intent deliverIntent1;
        try {
            PhoneCardInterface phoneCard = OperatorInterface
                    .getPhoneCardsList_card(context, sim);
            OperatorInterface operatorInstance = OperatorInterface
                    .getDefault(context);

            // A null or empty fragment list sends the text as a single message; otherwise each
            // fragment gets its own pair of intents.
            ArrayList<String> msgFragments = (ArrayList<String>) operatorInstance.getSmsFragmentText(msgText);
            if (null == msgFragments || msgFragments.isEmpty()) {
                sentIntent = new Intent("SENT_SMS_ACTION");
                sentIntent.putExtra("sent_requestcode", 100);
                sentIntent.putExtra("sent_content", msgText);
                sentIntent.putExtra("mobile_number", destNum);

                deliverIntent1 = new Intent("DELIVERED_SMS_ACTION");
                deliverIntent1.putExtra("deliver_requestcode", 101);

                // When the card is unavailable, nothing is sent and the failure path runs; no
                // timer is started.
                if ( !phoneCard.isAvailable()) {
                    processSendError("no send permission!");
                    return;
                }
                QLog.debug("SendSMSMessage", "send some messages");

                // Request code 100 marks the sent report and 101 the delivery report.
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent
                // instead of creating a new one.
                broadcastIntent = PendingIntent
                        .getBroadcast(
                                context,
                                100,
                                sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                deliverIntent = PendingIntent
                        .getBroadcast(
                                context,
                                101,
                                deliverIntent1, PendingIntent.FLAG_UPDATE_CURRENT);

                phoneCard.sendTextMessage(destNum, null, msgText,
                        broadcastIntent, deliverIntent);
            } else {
                ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                ArrayList<PendingIntent> deliverIntents = new ArrayList<PendingIntent>();

                for (int i = 0; i < msgFragments.size(); i++) {
                    sentIntent = new Intent("SENT_SMS_ACTION");
                    sentIntent.putExtra("sent_requestcode", 100);
                    sentIntent.putExtra("sent_content", msgFragments.get(i));
                    sentIntent.putExtra("mobile_number", destNum);

                    deliverIntent1 = new Intent("DELIVERED_SMS_ACTION");
                    deliverIntent1
                            .putExtra(
                                    "deliver_requestcode",
                                    101);

                    broadcastIntent = PendingIntent
                            .getBroadcast(
                                    context,
                                    100,
                                    sentIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);

                    deliverIntent = PendingIntent
                            .getBroadcast(
                                    context,
                                    101,
                                    deliverIntent1,
                                    PendingIntent.FLAG_UPDATE_CURRENT);

                    // Only non-null PendingIntents go into the lists handed to
                    // sendMultipartTextMessage.
                    if (null != broadcastIntent) {
                        sentIntents.add(broadcastIntent);
                    }
                    if (null != deliverIntent) {
                        deliverIntents.add(deliverIntent);
                    }
                }

                if ( !phoneCard.isAvailable()) {
                    processSendError("no send permission!");
                    return;
                }

                QLog.debug("SendSMSMessage", "send some messages");
                phoneCard.sendMultipartTextMessage(destNum, null,
                        msgFragments, sentIntents, deliverIntents);
            }
        } catch (Exception e) {
            // Any exception while sending, such as a denied permission, reports a send failure and
            // skips the countdown.
            QLog.verbose("SendSMSMessage", "Exception", e);
            processSendError("no send permission!");
            return;
        }

        // The countdown starts only after the message was handed off without error.
        startTimeout(10);
        QLog.debug("SendSMSMessage", "sendTextMessage once.");


        String content = "to : " + destNum + " -- " + msgText;
        QLog.debug("SendSMSMessage", "sendContent is : " + content);

        final Date dt = new Date(System.currentTimeMillis());
        // The send time is logged in a fixed "yyyy-MM-dd HH:mm:ss" format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateString = simpleDateFormat.format(dt);
        QLog.debug("SendSMSMessage", "sendTime is : " + dateString);
    }

    /**
     * Called when delivery is confirmed; it stops the countdown and unregisters the receivers
     * before notifying the listener.
     */
    public final void processDeliverOk() {
        cancelTimer();
        unregisterReceivers();

        QLog.debug("SendSMSMessage", "deliverOK.");

        if (null != callback) {
            callback.onDelivered();
        } else {
            QLog.error("SendSMSMessage", "processTimeOut, mUserSMS == null!");
        }
    }

    void unregisterReceivers() {
        QLog.debug("SendSMSMessage", "enter unregister()");
        // Each receiver is nulled after it is unregistered, so a second call skips it. An
        // exception, such as unregistering a receiver that is not registered, is logged and leaves
        // any later receiver registered.
        try {
            if (null != sentReceiver) {
                context.unregisterReceiver(sentReceiver);
                sentReceiver = null;
            }
            if (null != deliverReceiver) {
                context.unregisterReceiver(deliverReceiver);
                deliverReceiver = null;
            }
        } catch (Exception e) {
            QLog.warn("SendSMSMessage", "Exception", e);
        }
    }

}
