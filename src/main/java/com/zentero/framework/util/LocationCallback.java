package com.zentero.framework.util;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    /**
     * Called once on the main thread; location is null when none could be had.
     */
    void onLocationReceived(AMapLocation location);
}
