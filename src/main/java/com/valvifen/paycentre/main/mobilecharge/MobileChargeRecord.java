/*
 * Name and number pair that MobileChargeRecordDao saves as one JSON object each.
 */
package com.valvifen.paycentre.main.mobilecharge;

public final class MobileChargeRecord {
    public String name;
    public String number;
}
