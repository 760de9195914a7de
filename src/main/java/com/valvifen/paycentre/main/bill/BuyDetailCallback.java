/*
 * Receives the reply to a BUY_TRAN page sent through FinanceBillConnection.onFailure, which
 * BillBaseFragment uses for load-more scrolling, and keeps that request's type and area. Each
 * outcome is handed to a new thread, so the listener is called off the thread that delivered the
 * reply.
 */
package com.valvifen.paycentre.main.bill;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class BuyDetailCallback extends CenBaseResponseHandler {
    final FinanceBillConnection connection;

    final BillType billType;

    final RefreshArea refreshArea;

    BuyDetailCallback(FinanceBillConnection instanceConnection,final BillType type,final RefreshArea area) {
        this.connection = instanceConnection;
        this.billType = type;
        this.refreshArea = area;
    }

    @Override
    public final void onFailure(int statusCode, String msg) {
        QLog.error("CenBillFINANCEDataConnection", "enter requestBillDetail requestBuyList onFailed." );
        // Starts a fresh thread on each call, and the failure message goes along unchanged.
        new Thread(new BillStringTask(this, msg)).start();
    }

    @Override
    public final void onResult(boolean success, JSONObject response) {
        QLog.error("CenBillFINANCEDataConnection", "enter requestBillDetail requestBuyList onSuccess." );
        new Thread(new BillRecordsTask(this, response)).start();
    }

}
