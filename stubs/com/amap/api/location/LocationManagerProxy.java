// Stands in for the AMap location SDK (com.amap.api.location), which no registry serves.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Answers each request once, on the main thread: the newest last known fix of the platform's
 * enabled providers, with the city and its code (here the postal code) from the platform
 * Geocoder, or null when there is no fix or no location permission. The provider, time and
 * distance arguments are taken but not used.
 */
public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<AMapLocationListener> listeners = new HashSet<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context.getApplicationContext());
        }
        return instance;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        new Thread("AMapLocation") {
            @Override
            public void run() {
                final AMapLocation location = locate();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (listeners) {
                            if (!listeners.remove(listener)) {
                                return;
                            }
                        }
                        listener.onLocationChanged(location);
                    }
                });
            }
        }.start();
    }

    public void removeUpdates(AMapLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String name : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(name);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        if (best == null) {
            return null;
        }
        String city = null;
        String cityCode = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
                    cityCode = address.getPostalCode();
                }
            } catch (Exception e) {
                // No city then; the fix itself is still good.
            }
        }
        return new AMapLocation(best, city, cityCode);
    }
}
