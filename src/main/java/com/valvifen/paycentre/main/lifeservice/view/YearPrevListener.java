/*
 * Steps the year wheel one index back, toward the oldest of the three years kept by the item.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class YearPrevListener extends ClickCallback {
    final MonthPickerItemView owner;

    YearPrevListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.yearPicker.setValue(owner.yearPicker.getValue() - 1);
    }
}
