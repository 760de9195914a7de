package com.valvifen.paycentre.main.lifeservice.views;

import android.view.View;

import com.valvifen.paycentre.CenApplication;
import com.zentero.framework.ui.ClickCallback;

/**
 * Handles a tap on the retry row. It marks the adapter as loading and refreshes it so the row
 * shows the in-progress label, then requests a location with a LocateCallback that later clears
 * the flag.
 */
final class LocateClickListener extends ClickCallback {
    final CityGroupAdapter owner;

    LocateClickListener(CityGroupAdapter cga) {
        owner = cga;
    }

    @Override
    public final void onViewClick(View v) {
        owner.loading = true;
        owner.notifyDataSetChanged();
        CenApplication.requestLocation(new LocateCallback(this));
    }
}
