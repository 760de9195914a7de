/*
 * Public twin of StartTimeRecorder. It resets the shared user-info time to 0 and stamps the
 * launcher's lastTime with the current clock, which a later retry copies back.
 */
package com.valvifen.paycentre.pay;

import com.valvifen.paycentre.CenApplication;

public final class ResumeTimeRecorder implements Runnable {

    final PayLauncher launcher;

    public ResumeTimeRecorder(PayLauncher payLauncher) {
        launcher = payLauncher;
    }

    @Override
    public final void run() {
        CenApplication.getUserInfo().mTime = 0;
        launcher.lastTime = System.currentTimeMillis();
    }
}
