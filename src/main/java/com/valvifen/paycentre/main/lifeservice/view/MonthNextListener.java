/*
 * Steps the month wheel one index forward, to the next month label of the shown year.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class MonthNextListener extends ClickCallback {
    final MonthPickerItemView owner;

    MonthNextListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.monthPicker.setValue(owner.monthPicker.getValue() + 1);
    }
}
