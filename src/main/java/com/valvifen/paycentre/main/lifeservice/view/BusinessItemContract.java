/*
 * Common calls a form makes on each business item: value, validity, height, and whether it only
 * shows text.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import com.zentero.framework.util.KeyValuePair;

public interface BusinessItemContract {

    boolean isTextOnly();

    /**
     * 返回保存项
     */
    KeyValuePair getItemValue();

    /**
     * 输入是否有效
     */
    boolean isInputValid();

    /**
     * 获取布局高度
     */
    int getItemHeight();
}
