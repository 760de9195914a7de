// Stands in for the AMap location SDK (com.amap.api.location), which no registry serves.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

/**
 * A platform location with the city it lies in. As in the SDK, the city code is also in the
 * extras under "citycode".
 */
public class AMapLocation extends Location {
    private String city;
    private String cityCode;

    AMapLocation(Location location, String city, String cityCode) {
        super(location);
        this.city = city;
        this.cityCode = cityCode;
        Bundle extras = location.getExtras() != null ? new Bundle(location.getExtras()) : new Bundle();
        extras.putString("citycode", cityCode);
        setExtras(extras);
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
