/*
 * Binding callback for the download service. Once connected, it stores the binder as
 * downloadManager, registers the activity as listener for the safety app's package, and then
 * recomputes the score. Disconnection is ignored.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valvifen.paycentre.main.gamecenter.CenGameDownloadBinder;

final class SafetyMonitoringConnection implements ServiceConnection {

    final CenSafetyMonitoringActivity activity;

    SafetyMonitoringConnection(CenSafetyMonitoringActivity a) {
        activity = a;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the bound service to return a CenGameDownloadBinder; any other binder
        // type throws ClassCastException here.
        activity.downloadManager = (CenGameDownloadBinder) service;
        activity.downloadManager.addListener(activity.safetyApp.packageName, activity);
        activity.refreshScore();
    }

}
