// Stands in for the YeePay secure keyboard SDK (com.yeepay.safekeyboard), which no registry serves.
package com.yeepay.safekeyboard;

/**
 * Told the digits typed so far and their count, after every key.
 */
public interface SafeKeyboardListener {
    void onPasswordChanged(String password, int length);
}
