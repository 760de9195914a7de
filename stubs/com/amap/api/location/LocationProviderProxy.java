// Stands in for the AMap location SDK (com.amap.api.location), which no registry serves.
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
