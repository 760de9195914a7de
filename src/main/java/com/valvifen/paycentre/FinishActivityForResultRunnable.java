/*
 * Defers a call to finishActivity with the captured request code, which ends an activity this one
 * started with that code.
 */
package com.valvifen.paycentre;

final class FinishActivityForResultRunnable implements Runnable {
    final CenRootActivity activity;
    final int requestCode;

    FinishActivityForResultRunnable(CenRootActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        this.activity.finishActivity(this.requestCode);
    }
}
