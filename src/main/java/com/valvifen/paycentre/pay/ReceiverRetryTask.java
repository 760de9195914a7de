/*
 * Runs 500 ms after a failed payment. It copies the launcher's recorded lastTime into the shared
 * user info and asks the activity to schedule its risk check.
 */
package com.valvifen.paycentre.pay;

import com.valvifen.paycentre.CenApplication;

final class ReceiverRetryTask implements Runnable {

    final PayResultReceiver receiver;

    ReceiverRetryTask(PayResultReceiver payResultReceiver) {
        receiver = payResultReceiver;
    }

    @Override
    public final void run() {
        CenApplication.getUserInfo().mTime = receiver.launcher.lastTime;
        receiver.launcher.activity.scheduleRiskCheck();
    }
}
