/*
 * Posted by startPay 500 ms after launch. It resets the user-info time to 0 and records the
 * current time in lastTime, which ReceiverRetryTask restores after a failure.
 */
package com.valvifen.paycentre.pay;

import com.valvifen.paycentre.CenApplication;

final class StartTimeRecorder implements Runnable {

    final PayLauncher launcher;

    StartTimeRecorder(PayLauncher payLauncher) {
        launcher = payLauncher;
    }

    @Override
    public final void run() {
        CenApplication.getUserInfo().mTime = 0;
        launcher.lastTime = System.currentTimeMillis();
    }
}
