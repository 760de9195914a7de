/*
 * Receives the reply to a GAIN_TRAN page sent through FinanceBillConnection.onSuccess, which
 * BillBaseFragment uses for body loads and pull-downs, and keeps that request's type and area.
 * Each outcome is handed to a new thread, so the listener is called off the thread that delivered
 * the reply.
 */
package com.valvifen.paycentre.main.bill;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import org.json.JSONObject;

final class GainListCallback extends CenBaseResponseHandler {
    final FinanceBillConnection connection;

    final BillType billType;

    final RefreshArea refreshArea;

    GainListCallback(FinanceBillConnection instanceConnection,final BillType type,final RefreshArea area) {
        this.connection = instanceConnection;
        this.billType = type;
        this.refreshArea = area;
    }

    @Override
    public final void onFailure(int statusCode, String msg) {
        QLog.error("CenBillFINANCEDataConnection", "enter requestBillSummary requestUserGainList onFailed." );
        // The failure runnable reports through notifySummaryError, using the stored type and area.
        new Thread(new GainListFailRunnable(this,msg)).start(); 
    }

    @Override
    public final void onResult(boolean success, JSONObject response) {
        QLog.error("CenBillFINANCEDataConnection", "enter requestBillSummary requestUserGainList onSuccess." );
        new Thread(new GainListSuccessRunnable(this,response)).start(); 
    }

}
