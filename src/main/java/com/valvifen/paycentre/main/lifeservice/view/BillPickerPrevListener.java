/*
 * Steps the bill wheel one index back, toward earlier entries in the model's order; limits below
 * index 0 are left to NumberPicker.setValue.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BillPickerPrevListener extends ClickCallback {
    final BillPickerItemView owner;

    BillPickerPrevListener(BillPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.numberPicker.setValue(owner.numberPicker.getValue() - 1);
    }
}
