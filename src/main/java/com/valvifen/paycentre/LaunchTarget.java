/*
 * Destinations that LaunchActionHandler can hold pending; NONE means nothing is waiting.
 */
package com.valvifen.paycentre;

public enum LaunchTarget {
    SCAN_CODE_PAY, GAMECHARGE, MOBILECHARGE, FLOWCHARGE, QCOINCHARGE, NONE;
}
