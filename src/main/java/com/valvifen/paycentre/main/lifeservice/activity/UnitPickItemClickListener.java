/*
 * One instance serves every row of UnitPickerLayout, and the clicked row is found by identity
 * among the picker's children. The row's unit comes from the view tag that UnitPickerLayout set
 * and is passed to CenLSBusinessActivity.showUnit before the sheet is dismissed.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessUnitItem;
import com.valvifen.paycentre.main.lifeservice.view.CenLSBusinessUnitPickItemView;
import com.zentero.framework.ui.ClickCallback;

/**
 * Handles a click on a picker row: marks that row, shows the form of its unit and closes the
 * sheet.
 */
final class UnitPickItemClickListener extends ClickCallback {

    final UnitPickerLayout picker;
    final CenLSBusinessActivity owner;

    UnitPickItemClickListener(UnitPickerLayout layout, CenLSBusinessActivity activity) {
        picker = layout;
        owner = activity;
    }

    @Override
    public final void onViewClick(View v) {
        //改变图标的显示状态
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            // The title TextView at index 0 fails the instanceof test and is left alone; every row
            // other than the clicked one is unmarked, so one mark remains.
            if (child == v) {
                ((CenLSBusinessUnitPickItemView) child).setUnitVisible(true);
                // picker.owner is the same activity that UnitPickerLayout passed in as owner.
                picker.owner.showUnit((CenLSCityBusinessUnitItem) child.getTag());
            } else if (child instanceof CenLSBusinessUnitPickItemView) {
                ((CenLSBusinessUnitPickItemView) child).setUnitVisible(false);
            }
        }
        picker.owner.dismissActionSheet();
    }

}
