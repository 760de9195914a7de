/*
 * Icon item row that inflates a layout with an edit box into itself and sets the box's hint from
 * the XML attributes when one is given.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.valvifen.paycentre.R;

/**
 * 带有编辑框的条目构造控件
 */
public class CenInputIconItemView extends CenBaseIconItemView {

    /** 编辑框的实例 */
    private CenCustomEditText editText;

    /**
     * 通过配置文件构建CenInputIconItemView,框架调用
     * @param context
     *            Context to use
     * 
     * 
     * @param attrs
     *            An AttributeSet from which to get styled values.
     */
    public CenInputIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.cen_view_input_icon_item, this);
        this.editText = (CenCustomEditText) findViewById(R.id.etInputValue);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CenItemStyle);
        // Reads the attribute at index 2 of CenItemStyle as a resource id; 0 means it is absent,
        // and then no hint is set.
        int hintId = styledAttributes.getResourceId(2, 0);
        if (hintId != 0) {
            this.editText.setHint(hintId);
        }
        // The typed array is recycled once the read is done.
        styledAttributes.recycle();
    }

}
