/*
 * Installs one process-wide handler for uncaught exceptions. The first getInstance call creates
 * the singleton, which saves the previous default handler and puts itself in its place. Each crash
 * is then reported to CrashReporter and the optional callback is run. The exception then goes to
 * the saved handler, or, if none existed, it is logged and the process is killed.
 */
package com.valvifen.qihoopay.plugin;

import android.os.Process;
import android.util.Log;

import com.zentero.framework.crash.CrashReporter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile CrashHandler instance;
    /**
     * Read when the instance is created, before the constructor installs this object, so it holds
     * the earlier default handler and not this one; null means no handler was set before.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private CrashCallback callback;

    private CrashHandler(CrashCallback callback) {
        this.callback = callback;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        return getInstance(null);
    }

    /**
     * The callback is used only by the call that creates the instance; once the singleton exists,
     * any callback passed later is ignored. Double-checked locking on the volatile field stops
     * concurrent first calls from creating and installing two handlers.
     */
    public static CrashHandler getInstance(CrashCallback callback) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(callback);
                }
            }
        }
        return instance;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // Reporting happens before delegation because the saved handler or killProcess may end the
        // process.
        CrashReporter.getInstance().report(ex);
        if (callback != null) {
            callback.onCrash();
        }
        if (this.defaultHandler == null) {
            Log.e("CrashHandler", "uncaughtException", ex);
            Process.killProcess(Process.myPid());
        } else {
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
