// Stands in for the dual-SIM telephony interface (com.qihoo360.mobilesafe.telephonyInterface), which no registry serves.
package com.qihoo360.mobilesafe.telephonyInterface;

/**
 * How many SIM cards the device has: the platform's one.
 */
public class TelephoneEnvConfig {
    public int getCardCount() {
        return 1;
    }
}
