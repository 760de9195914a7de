package com.zentero.framework.crash;

import android.content.Context;

import com.zentero.framework.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps each crash in a file of its own under files/crash, until ErrorReporter has uploaded it.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static CrashReporter instance;
    private File logDir;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void init(Context context) {
        logDir = new File(context.getFilesDir(), "crash");
    }

    /**
     * Runs in the uncaught-exception handler, so it writes at once. Before init the crash is only
     * logged.
     */
    public synchronized void report(Throwable ex) {
        if (logDir == null) {
            QLog.error(TAG, "no log directory, crash not stored", ex);
            return;
        }
        logDir.mkdirs();
        long now = System.currentTimeMillis();
        File file = new File(logDir, "crash_" + now + ".log");
        // two crashes within one millisecond keep both files
        for (int i = 1; file.exists(); i++) {
            file = new File(logDir, "crash_" + now + "_" + i + ".log");
        }
        try {
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)));
            writer.println("thread: " + Thread.currentThread().getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            QLog.error(TAG, "crash log not written", e);
        }
    }

    /**
     * The stored logs, oldest first; none before init.
     */
    public File[] getLogs() {
        File[] logs = (logDir == null) ? null : logDir.listFiles();
        if (logs == null) {
            return new File[0];
        }
        Arrays.sort(logs);
        return logs;
    }
}
