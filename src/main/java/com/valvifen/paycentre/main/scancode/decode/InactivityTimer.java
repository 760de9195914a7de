/*
 * Holds a single-thread scheduled executor that runs on a daemon thread, plus the future of the
 * task scheduled on it, if any.
 */
package com.valvifen.paycentre.main.scancode.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class InactivityTimer {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory((byte) 0));

    public final Activity activity;
    public ScheduledFuture future;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        future = null;
    }

    public void cancel() {
        // cancel(true) may interrupt a running task; clearing the field makes a second call do
        // nothing.
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
