/*
 * Returns the device's located city when the location row is tapped. The name and code are read
 * from CenApplication's location info at click time and set as result 1025, then the root activity
 * finishes. The adapter attaches this listener only while location info exists.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.CenApplication;
import com.zentero.framework.ui.ClickCallback;

final class CurrentCityClickListener extends ClickCallback {
    final CityGroupAdapter owner;

    CurrentCityClickListener(CityGroupAdapter cga) {
        owner = cga;
    }

    @Override
    public final void onViewClick(View v) {
        Intent data = new Intent();
        data.putExtra("city_name_intent",
                CenApplication.getLocationInfo().getCity());
        data.putExtra("city_code_intent",
                CenApplication.getLocationInfo().getCityCode());
        owner.owner.getRootActivity().setResult(1025,
                data);
        owner.owner.getRootActivity().finish();
    }
}
