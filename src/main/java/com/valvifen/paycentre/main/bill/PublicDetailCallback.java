/*
 * Handles the response to the detail-only request that BillDataConnection.onFailure starts.
 * Success goes to PublicDetailSuccessRunnable and failure to PublicDetailErrorRunnable, each on a
 * new thread, along with this callback's type and refresh area.
 */
package com.valvifen.paycentre.main.bill;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class PublicDetailCallback extends CenBaseResponseHandler {

    final BillDataConnection owner;

    final BillType type;

    final RefreshArea refreshArea;

    PublicDetailCallback(final BillDataConnection connection, final BillType billType,
    		final RefreshArea area) {
        owner = connection;
        type = billType;
        refreshArea = area;
    }

    // 公有化请求失败。
    @Override
    public final void onFailure(final int errCode,
            final String strReturn) {
        new Thread(new PublicDetailErrorRunnable(this, strReturn)).start();
    }

    // 公有化明细 -- 请求成功。
    @Override
    public final void onResult(final boolean reqErrCode,
            final JSONObject strReturn) {

        QLog.error("CenBillQCOINDataConnection",
                "public requestBillDetail onSuccess time is : "
                        + System.currentTimeMillis());
        QLog.debug("CenBillQCOINDataConnection",
                "public requestBillDetail onSuccess content is : "
                        + strReturn.toString());

        // Unlike DetailCallback, no summary records are carried forward, since this path never
        // requested them.
        new Thread(new PublicDetailSuccessRunnable(this, strReturn)).start();
    }
}
