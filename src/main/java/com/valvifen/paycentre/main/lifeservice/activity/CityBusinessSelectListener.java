/*
 * Receives the result of loading a city's businesses on the index screen: success caches and shows
 * it, and failure shows an error view with a retry.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import com.valvifen.paycentre.main.lifeservice.CityBusinessListener;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessItem;

final class CityBusinessSelectListener implements CityBusinessListener {
    final CenLSIndexActivity activity;

    CityBusinessSelectListener(CenLSIndexActivity act) {
        activity = act;
    }

    @Override
    public final void onCityLoaded(CenLSCityBusinessItem item) {
        activity.cityBusiness = item;
        // The result is cached under the activity's cityCode at the moment it arrives, before it
        // is shown.
        activity.cityListManager.saveCityItem(activity.cityCode, item);
        activity.showCities(item);
    }

    @Override
    public final void onFailure(String message) {
        activity.stateView.showDefaultError(new CityBusinessRetryClickListener(this));
    }
}
