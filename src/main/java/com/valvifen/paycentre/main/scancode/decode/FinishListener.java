/*
 * A Runnable that calls finish on the activity given at construction; the InactivityTimer passed
 * alongside is kept in a package-visible field.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.app.Activity;

/**
 * Finishes the given activity when run.
 */
public final class FinishListener implements Runnable {
    private final Activity activity;
    final InactivityTimer timer;

    public FinishListener(InactivityTimer inactivitytimer, Activity activity) {
        timer = inactivitytimer;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
