/*
 * Closes the month sheet without changing the selection; the next opening restores the wheels from
 * the stored indices.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class PickerCancelListener extends ClickCallback {
    final MonthPickerItemView owner;

    PickerCancelListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.activity.dismissActionSheet();
    }
}
