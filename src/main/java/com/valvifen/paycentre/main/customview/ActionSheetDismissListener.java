/*
 * Single callback, onDismiss, for an action sheet that has finished hiding.
 */
package com.valvifen.paycentre.main.customview;

/**
 * 弹出面板隐藏回调接口
 */
public interface ActionSheetDismissListener {
    void onDismiss();
}
