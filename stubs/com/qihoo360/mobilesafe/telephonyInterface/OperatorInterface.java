// Stands in for the dual-SIM telephony interface (com.qihoo360.mobilesafe.telephonyInterface), which no registry serves.
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.List;

/**
 * The device's SIM cards. This stand-in knows the platform's one card only: every slot is that
 * card, and the card count is 1.
 */
public class OperatorInterface {

    public static TelephoneEnvConfig telephoneEnvConfig = new TelephoneEnvConfig();

    private static OperatorInterface instance;

    private final Context context;

    private OperatorInterface(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new OperatorInterface(context);
        }
    }

    public static synchronized void reset() {
        instance = null;
    }

    public static synchronized OperatorInterface getDefault(Context context) {
        init(context);
        return instance;
    }

    public static PhoneCardInterface getPhoneCardsList_card(Context context, int slot) {
        return new PhoneCardInterface(getDefault(context).context, slot);
    }

    /**
     * The parts a long text is sent in; one part for a text that fits one SMS.
     */
    public List getSmsFragmentText(String text) {
        return SmsManager.getDefault().divideMessage(text);
    }
}
