// Stands in for the dual-SIM telephony interface (com.qihoo360.mobilesafe.telephonyInterface), which no registry serves.
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.Context;
import android.telephony.SubscriptionManager;

/**
 * How many SIM cards the device has: the platform's active subscriptions, or its one default card
 * when it reports none.
 */
public class TelephoneEnvConfig {

    /** Set by OperatorInterface.init. */
    Context context;

    public int getCardCount() {
        SubscriptionManager subscriptions = context == null ? null : context.getSystemService(SubscriptionManager.class);
        int count = subscriptions == null ? 0 : subscriptions.getActiveSubscriptionInfoCount();
        return Math.max(count, 1);
    }
}
