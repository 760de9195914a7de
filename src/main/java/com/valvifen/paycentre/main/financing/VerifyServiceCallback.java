/*
 * Loads the service agreement list for the verify screen: the title and url of each service_map
 * entry become a CenServiceAgreement, and the full list goes to showServices. Loading is dismissed
 * on both outcomes, and a failed request shows its message as a short toast.
 */
package com.valvifen.paycentre.main.financing;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.financing.model.CenServiceAgreement;
import com.zentero.framework.QLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VerifyServiceCallback extends CenBaseResponseHandler {

    final CenVerifyUserActivity activity;

    VerifyServiceCallback(CenVerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        activity.dismissLoading();
        ToastHelper.makeToast(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(boolean success, JSONObject jo) {
        super.onResult(success, jo);
        activity.dismissLoading();
        try {
            JSONArray serviceArray = jo.getJSONArray("service_map");
            ArrayList<CenServiceAgreement> serviceAgreements = new ArrayList<CenServiceAgreement>();
            int count = serviceArray.length();
            // Every entry must have both a title and a url; one missing field throws, so the whole
            // list is discarded and showServices is not called.
            for (int i = 0; i < count; i++) {
                JSONObject item = serviceArray.getJSONObject(i);
                CenServiceAgreement agreement = new CenServiceAgreement();
                agreement.title = item.getString("title");
                agreement.url = item.getString("url");
                serviceAgreements.add(agreement);
            }
            CenVerifyUserActivity.showServices(activity, serviceAgreements);
        } catch (JSONException ex) {
            // The log tag is the exception's simple class name, such as JSONException, and status
            // 8 then goes to the base handler.
            QLog.error(ex.getClass().getSimpleName(), "", ex);
            handleStatus(8);
        }
    }

}
