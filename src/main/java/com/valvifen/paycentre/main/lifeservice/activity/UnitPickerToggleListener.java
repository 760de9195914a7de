/*
 * Opens the unit picker sheet when the unit name row of CenLSBusinessActivity is tapped.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentero.framework.ui.ClickCallback;

final class UnitPickerToggleListener extends ClickCallback {

    final CenLSBusinessActivity owner;

    UnitPickerToggleListener(CenLSBusinessActivity activity) {
        owner = activity;
    }


    @Override
    public final void onViewClick(View v) {
        if (owner.unitPicker == null) {
            owner.unitPicker = new UnitPickerLayout(owner, owner);
        } else {
            ((ViewGroup)owner.unitPicker.getParent()).removeView(owner.unitPicker);
        }
        owner.showActionSheet(owner.unitPicker, new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

}
