/*
 * Request client for calls made without a user session. It fixes skipQid to true, so no qid
 * parameter or cookie headers are added. Device fields, encryption and signing still apply, and
 * post and get go straight to the base send methods.
 */
package com.valvifen.paycentre;

import android.content.Context;

import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.ResponseHandler;

import java.util.Map;

public class CenNoUserHttpRequest extends CenBaseHttpRequest {
    public CenNoUserHttpRequest(Context context) {
        super(context, true);
    }

    @Override
    public Object post(String url, Map headerMap, RequestParams params, ResponseHandler responseHandler) {
        return super.sendRequest(url, headerMap, params, responseHandler);
    }

    @Override
    public Object get(String url, Map headerMap, RequestParams params, ResponseHandler responseHandler) {
        return super.sendRequestDirect(url, headerMap, params, responseHandler);
    }

}
