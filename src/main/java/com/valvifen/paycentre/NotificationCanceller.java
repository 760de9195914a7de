/*
 * Crash callback that cancels the notification with id 148193 through the application's
 * NotificationManager when a crash is reported.
 */
package com.valvifen.paycentre;

import android.app.NotificationManager;
import android.content.Context;

import com.valvifen.qihoopay.plugin.CrashCallback;

final class NotificationCanceller implements CrashCallback {
    final CenApplication application;

    NotificationCanceller(CenApplication application) {
        this.application = application;
    }

    @Override
    public final void onCrash() {
        ((NotificationManager) this.application
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(148193);
    }

}
