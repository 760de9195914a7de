/*
 * No-argument callback invoked once some awaited step completes.
 */
package com.qihoo360.accounts.paycentre.ui.view;

public interface SimpleCallback {
    void onComplete();
}
