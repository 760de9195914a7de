/*
 * Runs once CenApplication's location request calls back and starts the loader's prepared
 * CityListTask, which can be executed only once.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

import com.valvifen.paycentre.VoidCallback;

final class LocationReadyCallback implements VoidCallback {
    final CityListLoader loader;

    LocationReadyCallback(CityListLoader cityListLoader) {
        loader = cityListLoader;
    }

    public final void execute() {
        loader.loadTask.execute(new Void[0]);
    }
}
