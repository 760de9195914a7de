/*
 * Closes the bill picker sheet without touching the selection, so the next opening puts the wheel
 * back on the last confirmed entry.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BillPickerCancelListener extends ClickCallback {
    final BillPickerItemView owner;

    BillPickerCancelListener(BillPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        owner.activity.dismissActionSheet();
    }
}
