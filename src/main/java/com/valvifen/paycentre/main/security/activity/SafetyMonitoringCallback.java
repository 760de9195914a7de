/*
 * Given to the security login panel; when the panel finishes, it has the monitoring activity
 * refresh its gesture-password item.
 */
package com.valvifen.paycentre.main.security.activity;

import com.valvifen.paycentre.main.security.Callback;

final class SafetyMonitoringCallback implements Callback {

    final CenSafetyMonitoringActivity activity;

    SafetyMonitoringCallback(CenSafetyMonitoringActivity a) {
        activity = a;
    }

    @Override
    public void onFinished() {
        activity.updateGestureItem();
    }

}
