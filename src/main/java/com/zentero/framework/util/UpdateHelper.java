package com.zentero.framework.util;

import android.app.Activity;

import com.zentero.framework.QLog;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.HttpClient;
import com.zentero.framework.http.RequestMethod;
import com.zentero.framework.http.handler.FileResponseHandler;
import com.zentero.framework.http.handler.JSONObjectResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Checks for a new version of the app and downloads its APK. Built by
 * UpdateHelper.with(activity)...build().
 */
public final class UpdateHelper {
    private static final String TAG = "UpdateHelper";
    private final Activity activity;
    private final HttpClient request;
    private final UpdateInfoParser parser;
    private final UpdateCheckListener callback;
    private final DownloadListener downloadListener;
    private UpdateInfo info;
    private UpdateState state = UpdateState.DONE;

    UpdateHelper(UpdaterBuilder builder) {
        this.activity = builder.activity;
        this.request = builder.request;
        this.parser = builder.parser;
        this.callback = builder.callback;
        this.downloadListener = builder.downloadListener;
    }

    public static UpdaterBuilder with(Activity activity) {
        return new UpdaterBuilder(activity);
    }

    public UpdateState getState() {
        return state;
    }

    void check() {
        CheckHandler handler = new CheckHandler();
        if (request.method == RequestMethod.GET) {
            request.asyncClient.get(request.url, request.headers, request.params, handler);
        } else {
            request.asyncClient.post(request.url, request.headers, request.params, handler);
        }
    }

    /**
     * Call on the main thread. Downloads the update the check found; does nothing without one or
     * while it downloads. After a failure it may be called again.
     */
    public void start() {
        if (state != UpdateState.WAIT_DOWNLOAD) {
            return;
        }
        state = info.forceUpdate ? UpdateState.FORCE_UPDATING : UpdateState.UPDATING;
        DownloadHandler handler;
        try {
            handler = new DownloadHandler(info.apkFile);
        } catch (IOException e) {
            QLog.info(TAG, "cannot write " + info.apkFile + ", using " + info.fallbackFile, e);
            try {
                handler = new DownloadHandler(info.fallbackFile);
            } catch (IOException e2) {
                QLog.error(TAG, "cannot write " + info.fallbackFile, e2);
                downloadFailed();
                return;
            }
        }
        // Not tied to the activity, so leaving it neither pauses nor cancels the download.
        new AsyncHttpClient(activity.getApplicationContext()).get(info.apkUrl, handler);
    }

    private void downloadFailed() {
        downloadListener.onDownloadFailed();
        state = UpdateState.WAIT_DOWNLOAD;
    }

    private final class CheckHandler extends JSONObjectResponseHandler {
        @Override
        public void onJsonReceived(Header[] headers, JSONObject json) {
            info = parser.parse(json);
            state = info.hasUpdate ? UpdateState.WAIT_DOWNLOAD : UpdateState.DONE;
            // The app's callback reads a false first argument as bad data, so "no update" is not reported.
            if (info.hasUpdate) {
                callback.onResult(true, info.forceUpdate, info);
            }
        }

        @Override
        public void handleStatus(int status) {
            callback.onError(status);
        }

        @Override
        public void handleCancel() {
            callback.onError(-1);
        }
    }

    private final class DownloadHandler extends FileResponseHandler {
        DownloadHandler(File target) throws IOException {
            super(target);
        }

        @Override
        public void handleProgress(int current, int total) {
            downloadListener.onDownloadProgress(current * 100f / total);
        }

        // The listeners read the state while they are called, so it changes after them.
        @Override
        public void onFileDownloaded(File file) {
            downloadListener.onDownloadComplete(1, file);
            state = UpdateState.DONE;
        }

        @Override
        public void handleStatus(int status) {
            QLog.info(TAG, "download failed, status " + status);
            downloadFailed();
        }

        @Override
        public void handleCancel() {
            state = UpdateState.WAIT_DOWNLOAD;
        }
    }
}
