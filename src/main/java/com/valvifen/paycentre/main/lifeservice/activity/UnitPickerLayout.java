/*
 * Vertical sheet content for choosing a unit of the current business: a grey 32 dp title followed
 * by one 50 dp row per unit, in the order of cityInfo.units. Each row carries its unit as the view
 * tag and shares one UnitPickItemClickListener, which reads the tag back when tapped. The row for
 * the activity's selectedUnit starts marked.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessUnitItem;
import com.valvifen.paycentre.main.lifeservice.view.CenLSBusinessUnitPickItemView;
import com.zentero.framework.util.AppUtils;

import java.util.List;

final class UnitPickerLayout extends LinearLayout {

    final CenLSBusinessActivity owner;

    /**
     * Reads cityInfo and selectedUnit only here; because UnitPickerToggleListener reuses one
     * instance, later mark changes come from the click listener.
     */
    public UnitPickerLayout(CenLSBusinessActivity activity, Context context) {
        super(context);
        owner = activity;

        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.rgb(0xed, 0xed, 0xed));
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setText(R.string.lifeservice_choose_enterprise);
        addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 32)));
        UnitPickItemClickListener unitClickListener = new UnitPickItemClickListener(this, activity);
        for (CenLSCityBusinessUnitItem unit : (List<CenLSCityBusinessUnitItem>) activity.cityInfo.units) {
            CenLSBusinessUnitPickItemView itemView = new CenLSBusinessUnitPickItemView(context);
            itemView.setTitle(unit.name);
            itemView.applyLayoutFlags(16);
            itemView.setTag(unit);
            // Identity comparison, which works because showUnit only stores unit objects taken
            // from this same units list.
            itemView.setUnitVisible(unit == activity.selectedUnit);
            addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(context, 50)));
            itemView.setOnClickListener(unitClickListener);
        }
    }
}
