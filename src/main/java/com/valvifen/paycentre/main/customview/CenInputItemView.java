/*
 * Titled item row without an icon that inflates an edit box into itself. An optional hint comes
 * from the CenItemStyle attributes, and callers reach the box through getEditText.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.valvifen.paycentre.R;

/**
 * 不带图标但有标题的编辑框条目控件（XML文件构造使用）
 */
public class CenInputItemView extends CenBaseItemView {
    /**
     * Found in the inflated layout by the id etInputValue, so that layout must hold a
     * CenCustomEditText with that id.
     */
    private CenCustomEditText editText;

    /**
     * 通过XML布局文件构建CenInputItemView,框架调用
     * @param context
     *            Context to use
     * 
     * 
     * @param attrs
     *            An AttributeSet from which to get styled values.
     */
    public CenInputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.cen_view_input_item, this);
        this.editText = (CenCustomEditText) findViewById(R.id.etInputValue);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CenItemStyle);
        // Index 2 of CenItemStyle holds the hint resource; 0 means none was given, and the
        // layout's own hint stays.
        int hintId = styledAttributes.getResourceId(2, 0);
        if (hintId != 0) {
            this.editText.setHint(hintId);
        }
        styledAttributes.recycle();
    }

    /**
     * 获取内置的编辑框的实例
     * @return 编辑框的实例
     */
    public final CenCustomEditText getEditText() {
        return this.editText;
    }
}
