/*
 * Result of CityListLoader.loadCityList: onLocated when a city list was obtained, and
 * onLocationFailed otherwise.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocated(AMapLocation location);
    void onLocationFailed();
}
