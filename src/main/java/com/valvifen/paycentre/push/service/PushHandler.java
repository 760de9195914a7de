/*
 * Reacts to connection results from the push client on the looper of PushServer's handler. A retry
 * request restarts the client while retries remain. A successful connection resets the retry
 * budget to 3, attaches a PushCallback and starts the message loop on its own thread.
 */
package com.valvifen.paycentre.push.service;

import android.os.Handler;
import android.os.Message;

import com.valvifen.paycentre.push.message.MessageLoop;
import com.valvifen.paycentre.push.message.PushService;

final class PushHandler extends Handler {
    final PushServer service;
    PushHandler(PushServer service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what)
        {
            case 1://retry
                if(service.retryCount>0){
                    PushServer.client.start(service.handler);
                    service.retryCount--;
                }
                break;
            case 2://succ connected
                service.retryCount=3;
                PushService ps=PushServer.client;
                // The callback is assigned before the loop thread starts, and Thread.start makes
                // that write visible to the new thread.
                ps.callback = new PushCallback(service);
                ps.thread = new Thread(new MessageLoop(ps));
                ps.thread.start();
                break;
        }
    }
}
