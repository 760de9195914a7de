package com.zentero.framework.util;

import java.io.File;

/**
 * What an update check found, as the app's parser reads it from the answer.
 */
public class UpdateInfo {
    public final boolean hasUpdate;
    public final boolean forceUpdate;
    String apkUrl;
    File apkFile;
    File fallbackFile;

    public UpdateInfo(boolean hasUpdate, boolean forceUpdate) {
        this.hasUpdate = hasUpdate;
        this.forceUpdate = forceUpdate;
    }

    /**
     * The APK is saved to apkFile, or to fallbackFile (say in the cache folder) when apkFile
     * cannot be written.
     */
    public void setDownloadTarget(String apkUrl, File apkFile, File fallbackFile) {
        this.apkUrl = apkUrl;
        this.apkFile = apkFile;
        this.fallbackFile = fallbackFile;
    }
}
