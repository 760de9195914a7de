package com.zentero.framework.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * One AMap location request at a time; the callbacks waiting when it answers all get that answer.
 * The last fix is kept for requests that send the location along.
 */
public final class LocationHelper implements AMapLocationListener {
    private static LocationHelper instance;
    private final LocationManagerProxy proxy;
    private final List<LocationCallback> callbacks = new ArrayList<LocationCallback>();
    private AMapLocation lastLocation;

    private LocationHelper(Context context) {
        proxy = LocationManagerProxy.getInstance(context);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The last fix received, or null before the first one.
     */
    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Call on the main thread.
     */
    public void requestLocation(LocationCallback callback) {
        callbacks.add(callback);
        if (callbacks.size() == 1) {
            proxy.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, this);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        proxy.removeUpdates(this);
        if (location != null) {
            lastLocation = location;
        }
        List<LocationCallback> waiting = new ArrayList<LocationCallback>(callbacks);
        callbacks.clear();
        for (LocationCallback callback : waiting) {
            callback.onLocationReceived(location);
        }
    }
}
