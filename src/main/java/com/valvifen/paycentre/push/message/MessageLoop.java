/*
 * Reads frames from the service's connection until the service's generation changes. Every frame
 * is acknowledged, and non-empty message lists go to the callback first. A read or send failure
 * ends the loop and reports onDisconnect.
 */
package com.valvifen.paycentre.push.message;

import java.util.List;

/**
 * Loop for Messages
 */
public final class MessageLoop implements Runnable {
    final PushService service;

    public MessageLoop(PushService s) {
        this.service = s;
    }

    @Override
    public void run() {
        // Captured once so that stop(), which increments generation, ends the loop after the
        // current read returns. g is an int, so the comparison unboxes and compares values.
        int g = service.generation;
        try {
            while (g == service.generation) {
                PushFrame frame = service.connection.readMessage();//长连接等待服务器响应消息
                List list = frame.messages;
                if (list.isEmpty()) {
                    service.connection.sendAck();
                    //心跳包，进行ack
                    System.out.println("Heartbeat packet arrived");
                    continue;
                }
                if (service.callback != null) {
                    service.callback.onMessages(service.host, list);//将消息返回给客户端
                }
                service.connection.sendAck();
                System.out.println("============================ one message callback and ack finish ======================");
            }
        } catch (Exception exception) {
            // A failure is reported only while running is still true. stop() clears running and
            // the callback beforehand, so a failure caused by stopping stays silent.
            if (service.running) {
                service.running = false;
                if (service.callback != null) {
                    service.callback.onDisconnect();
                }
            }
        }
    }
}
