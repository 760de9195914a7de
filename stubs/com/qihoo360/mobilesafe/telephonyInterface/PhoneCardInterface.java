// Stands in for the dual-SIM telephony interface (com.qihoo360.mobilesafe.telephonyInterface), which no registry serves.
package com.qihoo360.mobilesafe.telephonyInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * The SIM card in one slot, read and used through the platform's TelephonyManager and SmsManager
 * of its subscription (the default ones when the platform reports no subscription in the slot).
 * The platform reports each SMS sent and delivered through the PendingIntents given.
 */
public class PhoneCardInterface {

    private final Context context;

    private final int slot;

    PhoneCardInterface(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    private int subscriptionId() {
        SubscriptionManager subscriptions = context.getSystemService(SubscriptionManager.class);
        SubscriptionInfo info = subscriptions == null ? null : subscriptions.getActiveSubscriptionInfoForSimSlotIndex(slot);
        return info == null ? SubscriptionManager.INVALID_SUBSCRIPTION_ID : info.getSubscriptionId();
    }

    private TelephonyManager telephony() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int id = subscriptionId();
        return tm == null || id == SubscriptionManager.INVALID_SUBSCRIPTION_ID ? tm : tm.createForSubscriptionId(id);
    }

    private SmsManager sms() {
        int id = subscriptionId();
        return id == SubscriptionManager.INVALID_SUBSCRIPTION_ID ? SmsManager.getDefault()
                : SmsManager.getSmsManagerForSubscriptionId(id);
    }

    /**
     * The card's IMSI, or null when it can't be read.
     */
    public String getIMSI() {
        try {
            TelephonyManager tm = telephony();
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * True when the card is ready to send.
     */
    public boolean isAvailable() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void sendTextMessage(String destination, String serviceCenter, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        sms().sendTextMessage(destination, serviceCenter, text, sentIntent, deliveryIntent);
    }

    public void sendMultipartTextMessage(String destination, String serviceCenter, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        sms().sendMultipartTextMessage(destination, serviceCenter, parts, sentIntents, deliveryIntents);
    }
}
