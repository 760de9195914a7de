/*
 * Returns the tapped search-result city to the caller. A click puts the name and code into an
 * Intent under city_name_intent and city_code_intent, sets it as result 1025 of the fragment's
 * root activity, and finishes that activity.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.content.Intent;
import android.view.View;

final class CityClickListener implements View.OnClickListener {
    final CityListAdapter owner;
    final String cityName;
    final String cityCode;

    CityClickListener(CityListAdapter cga, String name, String code) {
        owner = cga;
        cityName = name;
        cityCode = code;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("city_name_intent", cityName);
        data.putExtra("city_code_intent", cityCode);
        owner.owner.getRootActivity().setResult(1025, data);
        owner.owner.getRootActivity().finish();
    }
}
