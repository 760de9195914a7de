/*
 * Owns one push connection and its lifecycle state, which ConnectThread and MessageLoop read and
 * change through package-private fields. start hands a handler to a ConnectThread that connects in
 * the background. stop bumps generation so MessageLoop exits, drops the callback and handler, and
 * closes the connection. This class's own PushCallback methods do nothing; messages go to the
 * separate callback field.
 */
package com.valvifen.paycentre.push.message;

import android.os.Handler;

import java.io.IOException;
import java.util.List;

/**
 * paycentre推送服务
 */
public final class PushService implements PushCallback {

    /**
     * These codes match what ConnectThread sends, 2 on connect and 1 on failure, so stop can
     * discard any that have not been handled yet.
     */
    private final int successMessageWhat = 0x00000002;
    private final int errorMessageWhat = 0x00000001;
    String host;
    PushConnection connection;
    public Thread thread;
    public PushCallback callback;
    Boolean running;
    Integer generation;
    Handler handler;
    private Integer timeout;

    /**
     * 构造函数
     *
     * @param server  PAYCENTRE服务器地址
     * @param timeout 连接超时时间
     */
    private PushService(String server, int timeout) {
        this.host = server;
        running = false;
        generation = 0;
        this.timeout = timeout;
        connection = new PushConnection(this.host, this.timeout);
    }

    /**
     * 构造函数(超时固定为3000, 协议版本为3; 后两个参数未使用)
     *
     * @param server        PAYCENTRE服务器地址
     */
    public PushService(String server, int timeout, int retrySendTime) {
        this(server, 3000);
        connection.setVersion((short) 3);
    }

    @Override
    public void onMessages(String host, List list) {
    }

    @Override
    public void onDisconnect() {
    }

    /**
     * 异步启动推送服务
     */
    public void start(Handler handlerInput) {
        this.handler = handlerInput;
        new ConnectThread(this).start();
    }

    /**
     * 停止推送服务
     */
    public void stop() {
        // Incremented first, so a running MessageLoop will not start another read after its
        // current one returns.
        generation++;
        callback = null;
        handler.removeMessages(successMessageWhat);
        handler.removeMessages(errorMessageWhat);
        handler = null;
        System.out.println("stopPushService");
        try {
            running = false;
            connection.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection = null;
    }

    /**
     * 推送服务是否正在运行
     *
     * @return java.lang.Boolean
     */
    public Boolean isConnected() {
        return running || connection.isConnected();
    }

}
