/*
 * Notified once the server confirms that the gesture password was closed.
 */
package com.valvifen.paycentre.main.security;

/**
 * 关闭手势密码完成回调
 */
public interface Callback {
    void onFinished();
}
