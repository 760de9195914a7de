/*
 * Delivers one charge-history page to the loader's listener, tagged with the page index it was
 * created for. Only a result updates controller.currentPage, so after a failure it still names the
 * last page that loaded. A missing "record" array arrives as null.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import com.valvifen.paycentre.CenBaseResponseHandler;

import org.json.JSONObject;

/**
 * 充值记录回调
 */
final class RecordPageCallback extends CenBaseResponseHandler {
    final MobileChargeRecordLoader controller;
    private int page;

    public RecordPageCallback(MobileChargeRecordLoader controller, int page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public final void onFailure(int errCode, String errDesc) {
        controller.listener.onFailure(this.page, errDesc);
    }

    @Override
    public final void onResult(boolean success, JSONObject data) {
        controller.currentPage = page;
        controller.listener.onRecords(controller.currentPage, data.optJSONArray("record"));
    }
}
