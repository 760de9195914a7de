/*
 * Defers startActivityForResult with the captured intent and request code, so the result comes
 * back to the captured activity's onActivityResult with that code.
 */
package com.valvifen.paycentre;

import android.content.Intent;

final class StartActivityForResultRunnable implements Runnable {
    final CenRootActivity activity;
    final Intent intent;
    final int requestCode;

    StartActivityForResultRunnable(CenRootActivity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        this.activity.startActivityForResult(this.intent, this.requestCode);
    }
}
