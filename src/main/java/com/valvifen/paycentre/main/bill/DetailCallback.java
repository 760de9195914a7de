/*
 * Handles the response to the detail request in the summary-then-detail chain. It carries the
 * summary records received earlier, so the success path can hand both arrays to the listener
 * together. Both success and failure pass their work to a runnable started on a new thread.
 */
package com.valvifen.paycentre.main.bill;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

final class DetailCallback extends CenBaseResponseHandler {

    final BillDataConnection owner;

    final BillType type;

    final RefreshArea refreshArea;

    /**
     * May be null when the summary response had no record array, since SummaryCallback reads it
     * with optJSONArray.
     */
    final JSONArray summaryRecords;

    DetailCallback(final BillDataConnection connection, final BillType billType,
    		final RefreshArea area, final JSONArray records) {
        owner = connection;
        type = billType;
        refreshArea = area;
        summaryRecords = records;
    }

    // 私有化明细请求失败。
    @Override
    public final void onFailure(final int errCode, final String strReturn) {
        // Only the error text goes on; errCode is dropped.
        new Thread(new DetailErrorRunnable(this, strReturn)).start();
    }

    // 私有化明细 -- 请求成功。
    @Override
    public final void onResult(final boolean reqErrCode,
            final JSONObject strReturn) {

        QLog.error("CenBillQCOINDataConnection",
                "private requestBillDetail onSuccess time is : "
                        + System.currentTimeMillis());
        QLog.debug("CenBillQCOINDataConnection",
                "private requestBillDetail onSuccess content is : "
                        + strReturn.toString());

        // A new thread is started for each response, so the update runs off the thread that
        // delivered this callback.
        new Thread(new DetailSuccessRunnable(this, strReturn)).start();
    }
}
