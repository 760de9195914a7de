/*
 * Closes the month sheet and commits both wheel indices through selectYearMonth, which updates the
 * label and the tag that getItemValue reads.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class PickerConfirmListener extends ClickCallback {
    final MonthPickerItemView owner;

    PickerConfirmListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.activity.dismissActionSheet();
        int year = owner.yearPicker.getValue();
        int month = owner.monthPicker.getValue();
        owner.selectYearMonth(year, month);
    }
}
