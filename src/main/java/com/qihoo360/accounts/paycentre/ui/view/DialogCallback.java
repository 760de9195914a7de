/*
 * Single-method callback through which code that owns a dialog receives the Dialog an event
 * concerns.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.app.Dialog;

public interface DialogCallback {
    void onDialogClick(Dialog dialog);
}
