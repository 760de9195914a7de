package com.valvifen.qihoopay.plugin;

import android.app.Application;

import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.zentero.framework.QLog;
import com.zentero.framework.security.PrngFixes;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.NoProGuard;

/**
 * Prepares process-wide settings before any activity runs: it sets the pay base URL, applies PRNG
 * fixes, reads the version and name meta-data into AppConstants, then starts an update check.
 */
public class RootApplication extends Application implements NoProGuard {
    public static final String META_KEY_VERSION = "pay_version";
    public static final String META_KEY_NAME = "pay_name";

    private void initConfigFromManifest() {
        // Missing meta-data entries leave these fields with whatever AppUtils.getMetaData returns
        // for an absent key.
        AppConstants.VERSION = AppUtils.getMetaData(this, META_KEY_VERSION);
        AppConstants.appName = AppUtils.getMetaData(this, META_KEY_NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PayUrls.initBaseUrl(this);
        // A failure in PrngFixes is logged and startup continues.
        try {
            PrngFixes.apply();
        } catch (Throwable e) {
            QLog.error("Application", "PRNGFixes", e);
        }
        initConfigFromManifest();
        new DeviceInfo(this).updater.checkUpdate();
    }
}
