/*
 * Receives whether the payment succeeded, as reported by PayResultReceiver.
 */
package com.valvifen.paycentre.pay;

public interface PayResultCallback {

    void onResult(boolean paySuccess);
}
