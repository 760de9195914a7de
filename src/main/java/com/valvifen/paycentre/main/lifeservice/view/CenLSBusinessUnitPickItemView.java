/*
 * Row that inflates the unit-pick layout and lets callers show or hide its unit text.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;

public class CenLSBusinessUnitPickItemView extends CenBaseItemView {

    private View unitView;

    public CenLSBusinessUnitPickItemView(Context context) {
        super(context);
        initViews();
    }

    public CenLSBusinessUnitPickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.lifeservice_item_unit_pick_cen, this);
        unitView = (TextView) this.findViewById(R.id.business_unit_text);
    }

    /**
     * GONE removes the unit text from layout entirely, so the row reflows as if it were absent,
     * unlike INVISIBLE.
     */
    public final void setUnitVisible(boolean visible) {
        unitView.setVisibility(visible ? VISIBLE : GONE);
    }

}
