package com.valvifen.paycentre.push.message;

import java.util.List;

public interface PushCallback {

    /**
     * 当收到消息推送时调用
     *
     * @param host 消息来自的服务器地址
     * @param list 消息列表
     */
    public void onMessages(String host, List list);

    /**
     * 当推送连接中断时调用
     */
    public void onDisconnect();
}
