/*
 * Builds the bill-list request parameters and starts the network chain for one page. onSuccess
 * posts a summary request whose SummaryCallback then posts the detail request with the same type,
 * size and index, so the detail arrives together with the summary records. onFailure posts only
 * the detail request, which PublicDetailCallback handles. Each post overwrites the inherited
 * connection handle, so it refers to the request started most recently.
 */
package com.valvifen.paycentre.main.bill;

import android.content.Context;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

/**
 * 流水接口数据请求类 -- Qcoin。
 */
public final class BillDataConnection extends CenBillDataConnection {

    /** 查询类型对应的值。 */
    private final String[] queryTypes = { "total", "income", "payout", };

    /**
     * 构造函数。
     * 
     * @param activity
     *            所属的Context。
     * @param callback
     *            数据回调。
     */
    public BillDataConnection(final Context activity,
            final BillCallback callback) {
        super(activity, callback);
        QLog.debug("CenBillQCOINDataConnection", "enter CenBillDataConnection.");
    }

    /**
     * Shared by onFailure and SummaryCallback, so both detail requests send the same three fields;
     * paging values go out as decimal strings, e.g. size 20 and index 2 become "20" and "2".
     */
    final RequestParams buildParams(final BillType type, final int size,
            final int index) {

        // 构造参数。
        RequestParams params = new RequestParams();
        params.addParam("query_type", queryTypeName(type));
        params.addParam("page_index", String.valueOf(index));
        params.addParam("page_size", String.valueOf(size));
        return params;
    }

    /**
     * 类型和服务器约定的名称。
     * 
     * @param type
     *            类型。
     * @return 约定的名称。
     */
    private String queryTypeName(final BillType type) {
        // Stays null for any type other than ALL_TRAN, INCOME_TRAN or PAYOUT_TRAN, and that null
        // is what gets passed to addParam for query_type.
        String queryTypeName = null;
        if (type == BillType.ALL_TRAN) {
            queryTypeName = queryTypes[0];
        } else if (type == BillType.INCOME_TRAN) {
            queryTypeName = queryTypes[1];
        } else if (type == BillType.PAYOUT_TRAN) {
            queryTypeName = queryTypes[2];
        }

        return queryTypeName;
    }

    @Override
    public final void onSuccess(final BillType type,
            final RefreshArea refresh,
            final int size,
            final int index) {

        // 请求概览，成功后再请求明细。
        RequestParams params0 = new RequestParams();
        params0.addParam("query_type", queryTypeName(type));
        // The summary request carries only query_type; the paging values ride along in
        // SummaryCallback until the detail request is built.
        connection = (RequestHandle) new CenBaseHttpRequest(context).post(
                ApiUrls.billSummaryUrl, params0, new SummaryCallback(this,
                        type, refresh, size, index));
    }

    @Override
    public final void onFailure(final BillType type,
            final RefreshArea refresh,
            final int size,
            final int index) {

        // 只请求明细。
        RequestParams params = buildParams(type, size, index);
        // The summary step is skipped here, so the listener receives only this page's list
        // records.
        connection = (RequestHandle) new CenBaseHttpRequest(context).post(ApiUrls.billListUrl,
                params, new PublicDetailCallback(this, type, refresh));
    }

}
