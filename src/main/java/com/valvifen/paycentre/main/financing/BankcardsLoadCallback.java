/*
 * Loads the company bank card list into the bank cards screen. On failure, the state view shows
 * the server message with a retry that calls loadCards again. On a result, each object in the
 * records array becomes a CompanyBankcards, and the list goes to showBankcards.
 */
package com.valvifen.paycentre.main.financing;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankcardsLoadCallback extends CenBaseResponseHandler {

    final CenFinancingBankcardsActivity activity;

    BankcardsLoadCallback(CenFinancingBankcardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        activity.stateView.showError(new RetryLoadClick(this), message);
    }

    @Override
    public void onResult(boolean isTestServer, JSONObject data) {
        super.onResult(isTestServer, data);
        try {
            JSONArray jsonArray = data.getJSONArray("records");
            int len = jsonArray.length();
            ArrayList companyBankcards = new ArrayList(len);
            for (int i = 0; i < len; i++) {
                // Each record is parsed on its own. With three records and a bad second one, the
                // bad record is logged and the other two are shown.
                try {
                    JSONObject item = jsonArray.getJSONObject(i);
                    companyBankcards.add(new CenFinancingBankcardsActivity.CompanyBankcards(item));
                } catch (Exception ignored) {
                    QLog.logException("", "", ignored);
                }
            }
            CenFinancingBankcardsActivity.showBankcards(activity, companyBankcards);
        } catch (JSONException e) {
            QLog.logException("CenFinancingBankcardsActivity", "",
                    e);
            // Without a records array no list is shown, and status 8 goes to the base handler.
            handleStatus(8);
        }
    }

}
