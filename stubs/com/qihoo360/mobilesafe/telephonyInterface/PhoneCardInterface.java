// Stands in for the dual-SIM telephony interface (com.qihoo360.mobilesafe.telephonyInterface), which no registry serves.
package com.qihoo360.mobilesafe.telephonyInterface;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * One SIM card, read and used through the platform's TelephonyManager and SmsManager.
 */
public class PhoneCardInterface {

    private final Context context;

    private final int slot;

    PhoneCardInterface(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    /**
     * The card's IMSI, or null when it can't be read.
     */
    public String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * True when the card is ready to send.
     */
    public boolean isAvailable() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void sendTextMessage(String destination, String serviceCenter, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        SmsManager.getDefault().sendTextMessage(destination, serviceCenter, text, sentIntent, deliveryIntent);
    }

    public void sendMultipartTextMessage(String destination, String serviceCenter, ArrayList<String> parts,
            ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        SmsManager.getDefault().sendMultipartTextMessage(destination, serviceCenter, parts, sentIntents, deliveryIntents);
    }
}
