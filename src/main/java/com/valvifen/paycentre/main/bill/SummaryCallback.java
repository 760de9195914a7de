/*
 * Handles the response to the summary request, the first step of BillDataConnection.onSuccess. It
 * keeps the page size and index so that on success it can build the detail request itself and
 * chain a DetailCallback that holds the summary records. On failure it reports through
 * SummaryErrorRunnable on a new thread, and no detail request is made.
 */
package com.valvifen.paycentre.main.bill;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

final class SummaryCallback extends CenBaseResponseHandler {

    final BillDataConnection owner;

    final BillType type;

    final RefreshArea refreshArea;

    final int pageSize;

    final int pageIndex;

    SummaryCallback(final BillDataConnection connection, final BillType billType,
    		final RefreshArea area, final int size, final int index) {
        owner = connection;
        type = billType;
        refreshArea = area;
        pageSize = size;
        pageIndex = index;
    }

    // 概览请求失败。
    @Override
    public final void onFailure(final int errCode, final String strReturn) {
        new Thread(new SummaryErrorRunnable(this, strReturn)).start();
    }

    // 概览 -- 请求成功。
    @Override
    public final void onResult(final boolean reqErrCode,
            final JSONObject strReturn) {

        QLog.error("CenBillQCOINDataConnection",
                "requestBillSummary onSuccess time is : "
                        + System.currentTimeMillis());
        QLog.debug("CenBillQCOINDataConnection",
                "requestBillSummary onSuccess content is : "
                        + strReturn.toString());

        // 取出概览记录，随明细请求一起传递。
        JSONArray array = strReturn.optJSONArray("record");

        // The detail request uses the same type and paging values that started the chain.
        RequestParams params = owner.buildParams(type, pageSize, pageIndex);
        // Storing the new handle on the owner replaces the summary request's handle, so the
        // connection field then refers to the detail request.
        owner.connection = (RequestHandle) new CenBaseHttpRequest(owner.context).post(
                ApiUrls.billListUrl, params, new DetailCallback(owner, type,
                        refreshArea, array));
    }
}
