/*
 * Keeps state for the whole process in static fields: the application context, the current user
 * info and the last usable location fix. onCreate sets up the API environment, stores the context,
 * starts with empty user info, installs the crash handler and initialises the error reporter with
 * device and version data. getUserInfo never returns null, because it creates empty info on
 * demand, setUserInfo ignores null and clearUserInfo swaps in a new empty object.
 */
package com.valvifen.paycentre;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.valvifen.qihoopay.plugin.CrashHandler;
import com.valvifen.qihoopay.plugin.RootApplication;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.zentero.framework.report.ErrorReporter;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.LocationHelper;

import java.util.HashMap;

/**
 * Application class for pay centre
 */
public class CenApplication extends RootApplication {

    /**
     * Null until onCreate runs, so getContext and requestLocation depend on the application having
     * been created.
     */
    private static Context sContext;

    private static CenUserInfo sUserInfo;

    private static AMapLocation sLocationInfo;

    private static LocationHelper sLocationUtil;


    public static Context getContext() {
        return sContext;
    }

    public static CenUserInfo getUserInfo() {
        if (sUserInfo == null) {
            sUserInfo = new CenUserInfo();
        }

        return sUserInfo;
    }

    /**
     * A null argument is ignored and the old info kept; use clearUserInfo to reset it.
     */
    public static void setUserInfo(CenUserInfo userInfo) {
        if (userInfo != null) {
            sUserInfo = userInfo;
        }
    }

    public static void clearUserInfo() {
        sUserInfo = new CenUserInfo();
    }

    public static AMapLocation getLocationInfo() {
        return sLocationInfo;
    }

    /**
     * 当获取定位信息不为空时，再更新，避免参数为空
     */
    public static void setLocationInfo(AMapLocation locationInfo) {
        // Example: a fix with a city but an empty city code is dropped and the previous fix stays.
        if (locationInfo == null
                || TextUtils.isEmpty(locationInfo.getCity())
                || TextUtils.isEmpty(locationInfo.getCityCode())) {
            return;
        }

        sLocationInfo = locationInfo;
    }

    public static void requestLocation(VoidCallback callback) {
        // The helper is created once from sContext on first use; each call wraps the callback in a
        // new LocationReceiver.
        if (sLocationUtil == null) {
            sLocationUtil = LocationHelper.getInstance(sContext);
        }
        sLocationUtil.requestLocation(new LocationReceiver(callback));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The API environment is configured before the context and the other services are set up.
        ApiUrls.configureEnvironment(this);

        sContext = this;

        // Each process start begins with empty user info.
        sUserInfo = new CenUserInfo();

        CrashHandler.getInstance(new NotificationCanceller(this));

        HashMap headers = new HashMap();
        // The timestamp is taken once at startup, and the header keys end with "=", unlike the
        // extInfo keys below.
        headers.put("ts=", System.currentTimeMillis() + "");
        headers.put("version=", AppConstants.VERSION);
        headers.put("os=", AppUtils.getOsVersion());
        headers.put("phonetype=", AppUtils.getPhoneType());

        HashMap extInfo = new HashMap();

        extInfo.put("from", "360PayCenter");
        extInfo.put("version", AppConstants.VERSION);
        extInfo.put("os", AppUtils.getOsVersion());
        extInfo.put("phonetype", AppUtils.getPhoneType());

        ErrorReporter errorReporter = ErrorReporter.getInstance();

        // The reporter is set up last, with both maps and the application context.
        errorReporter.init(this.getApplicationContext(), headers, extInfo, "YOUR_CRASH_REPORT_KEY");
    }
}
