/*
 * A city entry with its spelling pair and display name, plus the city code and config version that
 * parseCityJson fills in.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import android.util.Pair;

public final class CityItem extends CityPairItem {
    public String cityName;
    public String cityCode;
    public String configVersion;

    public CityItem(Pair pPair, String cityName) {
        super(pPair, cityName);
        this.cityName = cityName;
    }
}
