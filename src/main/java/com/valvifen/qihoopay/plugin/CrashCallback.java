/*
 * Contract for code that must run when an uncaught exception reaches the crash handler.
 */
package com.valvifen.qihoopay.plugin;

public interface CrashCallback {
    void onCrash();
}
