/*
 * Creates daemon threads, so a thread it makes never keeps the JVM from exiting; the
 * package-visible byte constructor just delegates to the private one.
 */
package com.valvifen.paycentre.main.scancode.decode;

import java.util.concurrent.ThreadFactory;

final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    private DaemonThreadFactory() {
    }

    DaemonThreadFactory(byte byte0) {
        this();
    }
}
