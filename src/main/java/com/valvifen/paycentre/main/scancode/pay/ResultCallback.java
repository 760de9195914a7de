package com.valvifen.paycentre.main.scancode.pay;

/**
 * Outcome of resolving a scanned code: true once the pay screen is launched, false when the code
 * could not be turned into an order.
 */
public interface ResultCallback {

    void onResult(boolean success);
}
