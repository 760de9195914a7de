/*
 * Steps the year wheel one index forward, toward the current year, since index 0 holds the oldest
 * year.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class YearNextListener extends ClickCallback {
    final MonthPickerItemView owner;

    YearNextListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.yearPicker.setValue(owner.yearPicker.getValue() + 1);
    }
}
