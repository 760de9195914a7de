// Stands in for the YeePay secure keyboard SDK (com.yeepay.safekeyboard), which no registry serves.
package com.yeepay.safekeyboard;

/**
 * A field that shows the typed password masked; told the digits and their count after every key.
 */
public interface PasswordInputListener {
    void setMaskedPassword(String password, int length);
}
