package com.zentero.framework.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * What a RequestTask reports while it runs. parseResponse is called on the worker thread.
 */
public interface ResponseCallback {
    void onStart();

    void onFinish();

    void onCancel();

    void onStatus(int status);

    void onError(int code, Exception exception);

    void onSuccess(Header[] headers, Object body);

    void onProgress(int current, int total);

    Object parseResponse(Header[] headers, HttpEntity entity) throws IOException;
}
