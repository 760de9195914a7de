package com.valvifen.paycentre.main.customview;

/**
 * 数字密码输入控件回调接口
 */
public interface PasswordInputListener {
    /**
     * 输入一个新的密码
     * @param password 输入的密码
     */
    void onInput(String password);
    /**
     * 清除事件
     */
    void onClear();
}
