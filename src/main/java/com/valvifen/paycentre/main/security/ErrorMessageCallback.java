/*
 * PayPwdVerifyCallback passes it the message that comes with error code 1011.
 */
package com.valvifen.paycentre.main.security;

/**
 * 错误回调接口
 */
public interface ErrorMessageCallback {
    void onMessage(String message);
}
