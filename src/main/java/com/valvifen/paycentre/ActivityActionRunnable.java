/*
 * Runnable that, when run, calls showLoading on the activity it was constructed with.
 */
package com.valvifen.paycentre;

final class ActivityActionRunnable implements Runnable {
    final CenRootActivity activity;

    ActivityActionRunnable(CenRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showLoading();
    }
}
