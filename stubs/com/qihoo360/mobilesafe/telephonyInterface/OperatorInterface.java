// Stands in for the dual-SIM telephony interface (com.qihoo360.mobilesafe.telephonyInterface), which no registry serves.
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's SIM cards: one per active subscription the platform reports (slot 0, 1), or its
 * one default card in every slot when it reports none.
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
        telephoneEnvConfig.context = instance.context;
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
     * The parts a long text is sent in; one part for a text that fits one SMS: 160 characters of
     * plain text or 70 of others, 153 and 67 in each part of a longer one.
     */
    public List getSmsFragmentText(String text) {
        boolean plain = text.chars().allMatch(c -> c < 128);
        int single = plain ? 160 : 70;
        int part = plain ? 153 : 67;
        ArrayList<String> parts = new ArrayList<>();
        for (int i = 0; i < text.length() || parts.isEmpty(); i += text.length() <= single ? single : part) {
            parts.add(text.substring(i, Math.min(text.length(), i + (text.length() <= single ? single : part))));
        }
        return parts;
    }
}
