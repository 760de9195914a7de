/*
 * Issues paged charge-history queries for one screen and keeps one request handle, cancelling the
 * previous request when a new page is asked for. The charge type picks the endpoint, and the
 * lastKey pair becomes the m and p parameters. RecordPageCallback reports back through the
 * listener and sets currentPage only on a result.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import android.util.Pair;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

/**
 * 充值记录Controller
 * 使用说明请注意这是一个有状态的类，对应一个页面的所有状态
 */
public final class MobileChargeRecordLoader {
    public CenRootActivity activity;
    ChargeRecordListener listener;
    public ChargeType chargeType;
    private RequestHandle pendingRequest;
    public int currentPage;

    public MobileChargeRecordLoader(CenRootActivity activity,
                                    ChargeType type, ChargeRecordListener listener) {
        this.activity = activity;
        this.chargeType = type;
        this.listener = listener;
    }

    public final void loadFirstPage() {
        // The ("0","0") pair is the cursor sent for the first request, so m=0, p=0, c=20.
        loadPage(0, new Pair("0", "0"));
    }

    /**
     * page is only a label handed back with the result. The server sees just lastKey and c.
     */
    public void loadPage(int page, Pair lastKey) {
        // Cancels a request that is still outstanding, so pendingRequest only ever refers to the
        // newest page request.
        if (pendingRequest != null && !pendingRequest.isCancelled()) {
            pendingRequest.cancel();
        }

        String url = chargeType ==
                ChargeType.MOBILE ? ApiUrls.chongzhiQueryUrl : ApiUrls.flowQueryUrl;
        MobileChargeRequest request = new MobileChargeRequest(activity);
        RequestParams params = new RequestParams();
        params.addParam("m", (String) lastKey.first);
        params.addParam("p", (String) lastKey.second);
        params.addParam("c", "20");

        pendingRequest = (RequestHandle) request.post(url, params, new RecordPageCallback(this, page));
    }
}
