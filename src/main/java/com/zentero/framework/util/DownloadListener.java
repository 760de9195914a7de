package com.zentero.framework.util;

import java.io.File;

public abstract class DownloadListener {

    /**
     * percent goes from 0 to 100.
     */
    public abstract void onDownloadProgress(float percent);

    /**
     * status is the framework's success status (1); file is the downloaded APK.
     */
    public abstract void onDownloadComplete(int status, File file);

    public abstract void onDownloadFailed();
}
