/*
 * No-argument callback. LocationReceiver calls execute after it has stored a new location fix.
 */
package com.valvifen.paycentre;

public interface VoidCallback {
    void execute();
}
