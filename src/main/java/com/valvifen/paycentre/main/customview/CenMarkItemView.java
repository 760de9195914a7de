/*
 * Item row that inflates a layout containing a mark view and lets callers show or hide it. A
 * hidden mark uses GONE, so it takes no layout space.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;

public class CenMarkItemView extends CenBaseItemView {

    public CenMarkItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenMarkItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.cen_item_mark, this);
        // Both constructors run this, so markView is set before setMarkVisible can be called.
        markView = findViewById(R.id.cen_mark);
    }

    private View markView;

    public final void setMarkVisible(boolean visible) {
        markView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
