/*
 * Gathers phone identifiers for the pay plug-in: the constructor reads the device id once and
 * binds the location helper, the SIM helper and an update manager. getRiskInfo builds an IMSI
 * string from one or two SIM cards, and requestLocation hands its callback straight to the
 * location helper.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.LocationCallback;
import com.zentero.framework.util.LocationHelper;

public final class DeviceInfo {
    public final Context context;
    public final LocationHelper framework;
    private final SimCardUtils twoSims;

    /**
     * The phone's device id as the platform reports it, or null when it can't be read.
     */
    public final String deviceId;

    /** The plug-in's update check. */
    public final ClientUpdateManager updater;

    public DeviceInfo(Context context) {
        this.context = context;
        this.framework = LocationHelper.getInstance(this.context);
        // Creating the SIM helper here stores the application context that its static IMSI and
        // card-count lookups pass on.
        this.twoSims = SimCardUtils.getInstance(context);
        String id = null;
        try {
            // Any exception, such as a missing phone-state permission, is logged and leaves
            // deviceId null.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            QLog.warn("DeviceInfo", "Exception", e);
        }
        this.deviceId = id;
        this.updater = new ClientUpdateManager(context);
    }

    public final String getRiskInfo() {
        String imsi;

        // With two cards the result is "first|second", for example "111|222". An empty first IMSI
        // drops it and its bar, leaving only the second, which may itself be empty.
        if (twoSims.hasTwoSims()) {
            StringBuilder sb = new StringBuilder();

            String imsiSim1, imsiSim2;
            imsiSim1 = twoSims.getImsi(0);
            imsiSim2 = twoSims.getImsi(1);

            if (!TextUtils.isEmpty(imsiSim1)) {
                sb.append(imsiSim1);
                sb.append('|');
            }

            sb.append(imsiSim2);
            imsi = sb.toString();
            QLog.debug("RiskInfoUtil", "IMSI is : " + imsi);
        } else {
            imsi = AppUtils.getImsi(this.context);
        }

        return imsi;
    }

    public final void requestLocation(LocationCallback netRequestCallback) {
        framework.requestLocation(netRequestCallback);
    }

}
