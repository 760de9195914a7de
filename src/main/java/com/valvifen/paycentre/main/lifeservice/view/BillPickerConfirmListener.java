/*
 * Closes the bill picker sheet and commits the wheel's index through selectEntry, which updates
 * the shown label and the value returned by getItemValue.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BillPickerConfirmListener extends ClickCallback {
    final BillPickerItemView owner;

    BillPickerConfirmListener(BillPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.activity.dismissActionSheet();
        owner.selectEntry(owner.numberPicker.getValue());
    }
}
