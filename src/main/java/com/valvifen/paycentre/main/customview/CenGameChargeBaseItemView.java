/*
 * Base row for game charge items: it inflates a layout with one title text and holds an activity,
 * a controller and an item listener, which bind sets, all as public fields.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeController;

public class CenGameChargeBaseItemView extends CenBaseItemView {
    public TextView titleView;
    public CenRootActivity activity;
    public CenGameChargeController callback;
    public GameItemListener handler;

    public CenGameChargeBaseItemView(Context context) {
        super(context);
        initViews();
    }

    public CenGameChargeBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.cen_gamecharge_base_item, this);
        titleView = (TextView) findViewById(R.id.hu_title5);
    }

    /**
     * Stores the three references as given, with no null checks and without touching any view; a
     * later call replaces them.
     */
    public void bind(CenRootActivity activity,
            CenGameChargeController callback,
            GameItemListener handler) {
        this.activity = activity;
        this.callback = callback;
        this.handler = handler;
    }

    public final void setTitle5(String title) {
        titleView.setText(title);
    }

}
