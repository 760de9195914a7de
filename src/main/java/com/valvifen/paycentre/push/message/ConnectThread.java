/*
 * Background thread that opens the service's push connection. It sets running first, then tells
 * the service's handler the outcome: message 2 after a successful connect, or message 1 after any
 * failure, which also clears running.
 */
package com.valvifen.paycentre.push.message;

final class ConnectThread extends Thread {

    final PushService service;

    ConnectThread(PushService s) {
        this.service = s;
    }

    @Override
    public void run() {
        service.running = true;
        try {
            service.connection.connect();//建立连接
            if (service.handler != null) {
                service.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            service.running = false;
            if (service.handler != null) {
                service.handler.sendEmptyMessage(1);
            }
        }
    }
}
