/*
 * Location callback that stores each fix it receives in CenApplication. If a VoidCallback was
 * given, it then calls that callback's execute; with a null callback it only stores the fix.
 */
package com.valvifen.paycentre;

import com.amap.api.location.AMapLocation;
import com.zentero.framework.util.LocationCallback;

final class LocationReceiver implements LocationCallback {
    final VoidCallback callback;

    LocationReceiver(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationReceived(AMapLocation location) {
        CenApplication.setLocationInfo(location);
        if (this.callback != null) {
            VoidCallback callback = this.callback;
            CenApplication.getLocationInfo();
            callback.execute();
        }
    }
}
