/*
 * HTTP client for the charge screens that adds session data to requests and gives its context to
 * response handlers. Construction sets connect and read timeouts of 15000 and 60000. If the user
 * info is empty, the parameter hook shows the not-logged-in message and adds none of the session
 * fields. Otherwise it adds the merchant code and the qid, qcookie and tcookie values.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import android.content.Context;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.ResponseHandler;

import java.util.Map;

public final class MobileChargeRequest extends AsyncHttpClient {
    private Context context;

    public MobileChargeRequest(Context context) {
        super(context);
        this.context = context;
        connectTimeout = 15000;
        readTimeout = 60000;
    }

    @Override
    protected final void onPrepareParams(RequestParams params) {
        if(CenApplication.getUserInfo().isEmpty()) {
            CenRootActivity.showErrorMessage(R.string.cen_nologin);
        } else {
            params.addParam("mer_code", ApiUrls.appId);
            params.addParam("qid", CenApplication.getUserInfo().mQid);
            params.addParam("qcookie", CenApplication.getUserInfo().mQCookie);
            params.addParam("tcookie", CenApplication.getUserInfo().mTCookie);
        }
    }

    @Override
    public final Object post(String url, Map headers, RequestParams params, ResponseHandler responseHandler) {
        // A CenBaseResponseHandler gets this client's context, replacing any context it had. Other
        // handlers pass through untouched.
        if (responseHandler instanceof CenBaseResponseHandler) {
            ((CenBaseResponseHandler) responseHandler).context = context;
        }
        return (RequestHandle) super.post(url, headers, params, responseHandler);
    }

    @Override
    public final Object get(String url, Map headers, RequestParams params, ResponseHandler responseHandler) {
        if (responseHandler instanceof CenBaseResponseHandler) {
            ((CenBaseResponseHandler) responseHandler).context = context;
        }
        return (RequestHandle) super.get(url, headers, params, responseHandler);
    }
}
