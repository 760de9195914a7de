package com.valvifen.paycentre.main.customview;

/**
 * 选择确认或者取消的回调
 */
public interface SelectionListener {
    /**
     * 用户确认所选在第index个列举项
     * @param index 被选中的索引
     */
    void onSelect(int index);
    /**
     * 用户取消选择
     */
    void onCancel();
}
