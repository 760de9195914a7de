package com.zentero.framework.util;

import android.app.Activity;

import com.zentero.framework.http.HttpClient;

/**
 * Made by UpdateHelper.with(activity); build() sends the check.
 */
public final class UpdaterBuilder {
    final Activity activity;
    HttpClient request;
    UpdateInfoParser parser;
    UpdateCheckListener callback;
    DownloadListener downloadListener;

    UpdaterBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The check is sent to request.url with request.params and request.headers, by
     * request.method, through request.asyncClient; parser reads the JSON answer.
     */
    public UpdaterBuilder setRequest(HttpClient request, UpdateInfoParser parser) {
        this.request = request;
        this.parser = parser;
        return this;
    }

    public UpdaterBuilder setCallback(UpdateCheckListener callback) {
        this.callback = callback;
        return this;
    }

    public UpdaterBuilder setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /**
     * Call on the main thread; the answer reaches the callback later, on the main thread.
     */
    public UpdateHelper build() {
        UpdateHelper helper = new UpdateHelper(this);
        helper.check();
        return helper;
    }
}
