/*
 * Defers finishing the captured activity until run is called.
 */
package com.valvifen.paycentre;

final class FinishActivityRunnable implements Runnable {
    final CenRootActivity activity;

    FinishActivityRunnable(CenRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }

}
