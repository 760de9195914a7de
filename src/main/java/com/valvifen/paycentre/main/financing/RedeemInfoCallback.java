/*
 * Parses the redeem setup reply into the activity's shared state and then calls
 * onRedeemInfoLoaded. The redeem_rule_url field goes into activity.productName, and each entry of
 * records becomes a CenFinancingBankcard in bankcards. Each entry of the optional redeem_way array
 * becomes a CenRedeemWay in redeemWays. On failure the activity's state view shows the error with
 * a retry that calls loadData again.
 */
package com.valvifen.paycentre.main.financing;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.financing.model.CenFinancingBankcard;
import com.valvifen.paycentre.main.financing.model.CenRedeemWay;
import com.zentero.framework.QLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RedeemInfoCallback extends CenBaseResponseHandler {

    final CenFinancingRedeemActivity activity;

    RedeemInfoCallback(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        activity.stateView.showError(new RedeemRetryTaskListener(this), errorMsg);
    }

    @Override
    public void onResult(boolean success, JSONObject jo) {
        super.onResult(success, jo);
        try {
            // redeem_rule_url and records are required; if either is missing, the outer catch
            // reports status 8 and onRedeemInfoLoaded is never called.
            activity.productName = jo.getString("redeem_rule_url");
            JSONArray cardArray = jo.getJSONArray("records");
            int count = cardArray.length();
            for (int i = 0; i < count; i++) {
                // A malformed card is logged and skipped, so three records with one bad entry
                // still yield two cards.
                try {
                    CenFinancingBankcard card = new CenFinancingBankcard(cardArray.getJSONObject(i));
                    activity.bankcards.add(card);
                } catch (Exception ex) {
                    QLog.error("CenFinancingRedeemActivity", "", ex);
                }
            }

            JSONArray redeemWayArray = jo.optJSONArray("redeem_way");
            // A missing redeem_way gives a count of 0, so no ways are added and loading still
            // completes.
            count = redeemWayArray == null ? 0 : redeemWayArray.length();
            for (int i = 0; i < count; i++) {
                try {
                    CenRedeemWay redeemWay = new CenRedeemWay(redeemWayArray.getJSONObject(i));
                    activity.redeemWays.add(redeemWay);
                } catch (Exception ex) {
                    QLog.error("CenFinancingRedeemActivity", "", ex);
                }
            }
            CenFinancingRedeemActivity.onRedeemInfoLoaded(activity);
        } catch (JSONException ex) {
            QLog.error("CenFinancingRedeemActivity", "", ex);
            handleStatus(8);
        }
    }

}
