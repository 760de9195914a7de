/*
 * Sends paged finance bill requests: GAIN_TRAN pages go to the income list URL and BUY_TRAN pages
 * to the order list URL, each posted with page_no and page_size. onSuccess and onFailure choose
 * the same endpoint for a given type but attach different callbacks, the list callbacks or the
 * detail callbacks, and these decide which listener methods receive the reply.
 */
package com.valvifen.paycentre.main.bill;

import android.content.Context;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

public final class FinanceBillConnection extends CenBillDataConnection {

    public FinanceBillConnection(Context context, BillCallback billCallback) {
        super(context, billCallback);
        QLog.debug("CenBillFINANCEDataConnection", "enter CenBillFINANCEDataConnection." );
    }

    /** 请求账单概要 */
    @Override
    public final void onSuccess(BillType type,RefreshArea area, int pageSize, int pageIndex) {
        // Only GAIN_TRAN and BUY_TRAN send anything; any other type leaves connection untouched,
        // and no callback ever fires.
        if(BillType.GAIN_TRAN == type) {
            this.requestGainList(pageSize, pageIndex, new GainListCallback(this,type,area));
        }else if (BillType.BUY_TRAN == type) {
            this.requestBuyList(pageSize, pageIndex, new BuyListCallback(this,type,area));
        }
    }

    /** 请求账单明细 */
    @Override
    public final void onFailure(BillType type,RefreshArea area, int pageSize, int pageIndex) {
        if(BillType.GAIN_TRAN == type) {
            this.requestGainList(pageSize, pageIndex, new GainDetailCallback(this,type,area));
        }else if (BillType.BUY_TRAN == type) {
            this.requestBuyList(pageSize, pageIndex, new BuyDetailCallback(this,type,area));
        }
    }

    /**
     * 用户理财通账单列表  
     */
    private void requestGainList(final int pageSize, final int pageIndex,CenBaseResponseHandler cenHandle) {
        RequestParams params = new RequestParams();
        // Both numbers are sent as decimal strings; for example, page 2 of size 20 sends page_no 2
        // and page_size 20.
        params.addParam("page_no",String.valueOf(pageIndex));
        params.addParam("page_size",String.valueOf(pageSize));
        // Keeps the returned handle in the inherited connection field, replacing the one from the
        // previous request.
        connection = (RequestHandle) new CenBaseHttpRequest(context).post(ApiUrls.incomeListUrl,params, cenHandle);
    }
    
    /**
     * 用户购买账单列表  
     */
    private void requestBuyList(final int pageSize, final int pageIndex,CenBaseResponseHandler cenHandle) {
        RequestParams params = new RequestParams();
        params.addParam("page_no",String.valueOf(pageIndex));
        params.addParam("page_size",String.valueOf(pageSize));
        connection = (RequestHandle) new CenBaseHttpRequest(context).post(ApiUrls.orderListUrl, params, cenHandle);
    }
}
