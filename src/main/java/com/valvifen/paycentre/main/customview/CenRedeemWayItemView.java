/*
 * Arrow-style item row that shows a title and a value text. Its title container is indented by the
 * margin that getDefaultMargin returns.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;

public class CenRedeemWayItemView extends CenArrowItemView {

    public CenRedeemWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenRedeemWayItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.cen_item_redeem_way, this);
        View titleLayout = findViewById(R.id.cen_container);
        // The cast requires the parent of cen_container in the inflated layout to be a
        // RelativeLayout; any other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        p.leftMargin = getDefaultMargin();
        titleLayout.setLayoutParams(p);
        // setValue relies on this lookup, which both constructors perform before returning.
        valueText = (TextView) findViewById(R.id.cen_value);
    }

    private TextView valueText;

    public final void setValue(String value) {
        valueText.setText(value);
    }
}
