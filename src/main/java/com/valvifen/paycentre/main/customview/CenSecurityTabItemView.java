package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public class CenSecurityTabItemView extends CenArrowItemView {

    public CenSecurityTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same indent handling as the other arrow items, using this class's larger default margin.
        inflate(getContext(), R.layout.cen_item_security_tab, this);
        View titleLayout = findViewById(R.id.cen_container);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        p.leftMargin = getDefaultMargin();
        titleLayout.setLayoutParams(p);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CenItemStyle);
        // Index 3 of CenItemStyle; 0 means unset, and the tab keeps its layout background.
        int res = array.getResourceId(3, 0);
        if (res != 0) {
            findViewById(R.id.cen_tab).setBackgroundResource(res);
        }
        array.recycle();
    }

    @Override
    protected final int getDefaultMargin() {
        // Adds 44dp (12 + 32) to the inherited margin.
        return super.getDefaultMargin() + AppUtils.dip2px(getContext(), 12 + 32);
    }
}
