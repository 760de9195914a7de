package com.valvifen.paycentre.main.customview;

/**
 * 加载动画隐藏回调接口
 */
public interface LoadingDismissListener { }
