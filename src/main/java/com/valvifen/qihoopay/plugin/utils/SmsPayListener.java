package com.valvifen.qihoopay.plugin.utils;

/**
 * Outcomes reported by SmsSender. onTimeout arrives through TimeoutHandler.
 */
public interface SmsPayListener {

    /** 短信支付超时时调用 */
    public abstract void onTimeout();

    /** 发送短信失败时调用 */
    public abstract void onSendFailed();

    /** 短信送达时调用 */
    public abstract void onDelivered();

}
