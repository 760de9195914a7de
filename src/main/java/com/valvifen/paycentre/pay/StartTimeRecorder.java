package com.valvifen.paycentre.pay;

import com.valvifen.paycentre.CenApplication;

final class StartTimeRecorder implements Runnable {

    final PayLauncher pc;

    StartTimeRecorder(PayLauncher payLauncher) {
        pc = payLauncher;
    }

    @Override
    public final void run() {
        CenApplication.getUserInfo().mTime = 0;
        pc.lastTime = System.currentTimeMillis();
    }
}
