/*
 * Shows one redeem option as a title with a check icon, keeping its own selected flag, which
 * decides whether the icon shows the checked drawable.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;

public class CenFinancingRedeemWayView extends CenBaseItemView {
    private TextView titleView;
    private ImageView checkIcon;
    private boolean selected;

    public CenFinancingRedeemWayView(Context context) {
        super(context);
        initViews();
    }

    public CenFinancingRedeemWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Overrides the placement of the inflated text block: left margin from getDefaultMargin, top
     * margin from resources, and the vertical centering rule removed so it aligns from the top.
     */
    private void initViews() {
        inflate(getContext(), R.layout.cen_financing_redeem_way_item, this);
        View text = findViewById(R.id.hu_text);
        RelativeLayout.LayoutParams tlp = (RelativeLayout.LayoutParams) text
                .getLayoutParams();
        tlp.leftMargin = getDefaultMargin();
        tlp.topMargin = getResources().getDimensionPixelSize(R.dimen.hu_data_margin_top);
        tlp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        text.setLayoutParams(tlp);
        titleView = (TextView) findViewById(R.id.hu_title4);
        checkIcon = (ImageView) findViewById(R.id.hu_check_icon);
    }

    public final void setTitle4(String title) {
        titleView.setText(title);
    }

    /**
     * Reports the local flag. super.setSelected is never called, so the View's own selected and
     * drawable state stay untouched.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            checkIcon.setBackgroundResource(R.drawable.hu_transfer_item_on);
        } else {
            // Resource 0 clears the background, so an unselected item shows no check mark.
            checkIcon.setBackgroundResource(0);
        }
    }

}
