package com.valvifen.paycentre.main.customview;

/**
 * 一共有四种显示样式:NORMAL，ERROR，EMPTY，LOADING
 */
public enum ViewState{
    /**
     * 正常状态
     */
    NORMAL,    
    /**
     * 异常状态
     */
    ERROR,    
    /** 
     * 空状态
     */
    EMPTY,    
    /**
     * 加载中状态
     */
    LOADING
}
