package com.valvifen.paycentre;

import android.app.NotificationManager;

import com.valvifen.qihoopay.plugin.CrashCallback;

final class NotificationCanceller implements CrashCallback {
    final CenApplication application;

    NotificationCanceller(CenApplication application) {
        this.application = application;
    }

    @Override
    public final void onCrash() {
        ((NotificationManager) this.application
                .getSystemService("notification"))
                .cancel(148193);
    }

}
