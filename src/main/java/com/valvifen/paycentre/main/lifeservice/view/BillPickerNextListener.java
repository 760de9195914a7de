/*
 * Steps the bill wheel one index forward, toward later entries in the model's order; limits past
 * the last index are left to NumberPicker.setValue.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BillPickerNextListener extends ClickCallback {
    final BillPickerItemView owner;

    BillPickerNextListener(BillPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.numberPicker.setValue(owner.numberPicker.getValue() + 1);
    }
}
