/*
 * Loads the bank-card list for the bank-card screen and switches its state view. Failure shows a
 * retry error, message code "2526" shows an empty state, and a result is stored as the card model
 * before the cards are drawn.
 */
package com.valvifen.paycentre.main.page;

import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.bankcard.CenBankCardDataConnection;

import org.json.JSONObject;

/**
 * 银行卡数据回调函数
 *
 */
final class BankCardDataCallback extends CenBaseResponseHandler {
    final CenChargeBankCardActivity activity;

    BankCardDataCallback(CenChargeBankCardActivity activity, boolean warmStart) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // The retry listener gets this callback so it can reach the activity and call loadCards
        // again.
        activity.stateView.showDefaultError(new BankCardRetryListener(this));
    }

    @Override
    public final void onMessage(String code, String msg) {
        // Only code "2526" is handled, with the card-not-exist empty state; other codes leave the
        // state view as it is.
        if (TextUtils.equals(code, "2526")) {
            activity.stateView.showEmpty(activity.getString(R.string.cen_charge_bankcard_not_exist_error));
        }
    }

    @Override
    public final void onResult(boolean success, JSONObject record) {
        // The model is stored on the activity before showCards runs.
        activity.cardModel = new CenBankCardDataConnection.BankCardDataModel(record);
        activity.stateView.showNormal();
        CenChargeBankCardActivity.showCards(activity);
    }
}
