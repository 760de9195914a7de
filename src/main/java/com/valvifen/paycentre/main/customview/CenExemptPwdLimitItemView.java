/*
 * Shows a horizontal row of selectable amount options joined by grey connector lines, with one
 * option highlighted and its amount echoed in a separate text view supplied from outside.
 * setAmounts builds the row and selects the first option. selectIndex restyles every option and
 * updates that text, and getSelectedAmount and setSelectedAmount read and set the choice by value.
 * The outside text view must be given through setAmountView before setAmounts or setVisibility
 * run, because both of them reach it.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CenExemptPwdLimitItemView extends CenBaseItemView {

    private LinearLayout container;
    private TextView amountView;
    /**
     * The array passed to setAmounts itself, not a copy; index i here matches index i in items.
     */
    private int[] amounts;
    /**
     * Index into both amounts and items; it stays 0 until an option is selected.
     */
    private int selectedIndex;
    /**
     * Holds only the option columns, so its indices line up with amounts even though container
     * also holds the connector views placed between them.
     */
    private List<ExemptPwdLimitViewHolder> items = new ArrayList<ExemptPwdLimitViewHolder>();

    public CenExemptPwdLimitItemView(Context context) {
        super(context);
        initViews();
    }

    public CenExemptPwdLimitItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Stores the index and writes amounts[index] into the outside amount text. It then walks every
     * item so the one at index gets the selected drawable and text color and all the others
     * revert. index must lie within amounts, or the array access throws before anything is
     * restyled.
     */
    final void selectIndex(int index) {
        selectedIndex = index;
        amountView.setText(getContext().getString(R.string.cen_exemp_pwd_limit_amount,
                amounts[index]));
        for (int i = 0; i < items.size(); i++) {
            ExemptPwdLimitViewHolder item = items.get(i);
            boolean selected = selectedIndex == i;
            item.rootView.setBackgroundResource(selected
                    ? R.drawable.hu_exempt_icon_select
                            : R.drawable.hu_exempt_icon_normal);
            item.textView.setTextColor(getResources().getColor(
                    selected
                            ? R.color.hu_essential_color
                            : R.color.hu_important_color));
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.cen_exempt_pwd_limit_item, this);
        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * Returns 0 while no amounts are set, else the amount at selectedIndex.
     */
    public final int getSelectedAmount() {
        return amounts != null && amounts.length > 0
                ? amounts[selectedIndex]
                : 0;
    }

    /**
     * Selects the first option equal to amount. An amount not in the list falls back to the first
     * option, e.g. amounts {50, 100, 200} with 150 selects 50. Does nothing while no amounts are
     * set.
     */
    public final void setSelectedAmount(int amount) {
        if (amounts != null && amounts.length > 0) {
            for (int i = 0; i < amounts.length; i++) {
                if (amounts[i] == amount) {
                    selectIndex(i);
                    return;
                }
            }
            selectIndex(0);
        }
    }

    public final void setAmountView(TextView amountView) {
        this.amountView = amountView;
    }

    public final void setAmounts(int... amounts) {
        // Null or empty input is ignored, so the previous row and selection stay as they were.
        if (amounts == null || amounts.length == 0) {
            return;
        }
        this.amounts = amounts;
        // Clears the old holders and views so that repeated calls replace the row instead of
        // stacking a second one.
        items.clear();
        container.removeAllViews();
        for (int i = 0; i < amounts.length; i++) {
            LinearLayout v = new LinearLayout(getContext());
            v.setLayoutParams(new LinearLayout.LayoutParams(
                    AppUtils.dip2px(getContext(), 35.0f),
                    AppUtils.dip2px(getContext(), 60.0f)));
            v.setOrientation(LinearLayout.VERTICAL);
            v.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each column is 35dp by 60dp: a 35dp square icon view on top and the amount label
            // with a fixed suffix 10dp below it.
            ExemptPwdLimitViewHolder item = new ExemptPwdLimitViewHolder(this, (byte) 0);
            item.rootView = new View(getContext());
            v.addView(item.rootView, new RelativeLayout.LayoutParams(
                    AppUtils.dip2px(getContext(), 35.0f),
                    AppUtils.dip2px(getContext(), 35.0f)));
            item.textView = new TextView(getContext());
            item.textView.setText(this.amounts[i] + "\u5143");
            item.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = AppUtils.dip2px(getContext(), 10.0f);
            v.addView(item.textView, lp);
            // The listener is given this column's index i.
            v.setOnClickListener(new ExemptPwdLimitClickListener(this, i));
            container.addView(v);
            items.add(item);
            // A connector goes only between neighbours, so n amounts give n-1 connectors. Example
            // with 18dp as 54px, 35dp as 105px, a 1080px screen and 3 amounts: (1080 - 108 - 315)
            // / 2 = 328px per connector.
            if (i != amounts.length - 1) {
                // connector line width: screen width minus side margins and item widths, shared by the gaps
                int gap = (int) ((AppUtils.getScreenWidth(getContext())
                        - AppUtils.dip2px(getContext(), 18.0f) * 2
                        - AppUtils.dip2px(getContext(), 35.0f) * amounts.length)
                        / (amounts.length - 1));
                View sv = new View(getContext());
                sv.setBackgroundColor(Color.rgb(0xef, 0xef, 0xef));
                LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                        gap,
                        AppUtils.dip2px(getContext(), 3.0f));
                slp.topMargin = AppUtils.dip2px(getContext(), 16.0f);
                container.addView(sv, slp);
            }
        }
        // A rebuilt row always starts with the first amount selected.
        selectIndex(0);
    }

    /**
     * Shows or hides the outside amount text together with this view.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        amountView.setVisibility(visibility);
    }

}
