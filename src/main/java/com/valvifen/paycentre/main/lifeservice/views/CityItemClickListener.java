/*
 * Returns a city tapped in the sectioned list to the caller. It reaches the root activity through
 * the adapter's fragment, sets an Intent with city_name_intent and city_code_intent as result
 * 1025, and finishes the activity.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.content.Intent;
import android.view.View;

final class CityItemClickListener implements View.OnClickListener {
    final CityGroupAdapter owner;
    final String cityName;
    final String cityCode;

    CityItemClickListener(CityGroupAdapter cga, String name, String code) {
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
