package com.valvifen.paycentre.pay;

import com.valvifen.paycentre.CenApplication;

public final class ResumeTimeRecorder implements Runnable {

    final PayLauncher pc;

    public ResumeTimeRecorder(PayLauncher payLauncher) {
        pc = payLauncher;
    }

    @Override
    public final void run() {
        CenApplication.getUserInfo().mTime = 0;
        pc.lastTime = System.currentTimeMillis();
    }
}
