/*
 * Completes a MyDiscountLoader request. On a result it stores the page on the loader and passes it
 * on with "total" (0 if absent) and the "record" array (null if absent). On failure only the error
 * text goes to the listener, and the loader's page is left unchanged.
 */
package com.valvifen.paycentre.main.mydiscount;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

/**
 * 代金券回调处理
 */
final class MyDiscountPageCallback extends CenBaseResponseHandler {
    final MyDiscountLoader loader;
    private int page;

    public MyDiscountPageCallback(MyDiscountLoader controller, int page) {
        this.loader = controller;
        this.page = page;
    }

    @Override
    public final void onFailure(int errCode, String errDesc) {
        loader.listener.onFailure(this.page, errDesc);
    }

    @Override
    public final void onResult(boolean success, JSONObject data) {
        loader.page = page;
        loader.listener.onSuccess(loader.page, data.optInt("total"), data.optJSONArray("record"));
    }
}
