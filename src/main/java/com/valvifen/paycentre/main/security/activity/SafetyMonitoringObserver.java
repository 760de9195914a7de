/*
 * Content observer that recomputes the safety score whenever the observed content changes; the
 * calls arrive on the thread of the handler passed in.
 */
package com.valvifen.paycentre.main.security.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class SafetyMonitoringObserver extends ContentObserver {

    final CenSafetyMonitoringActivity activity;

    SafetyMonitoringObserver(CenSafetyMonitoringActivity a, Handler handler) {
        super(handler);
        activity = a;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.refreshScore();
    }

}
