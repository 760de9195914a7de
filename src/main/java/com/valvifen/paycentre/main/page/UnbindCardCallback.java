/*
 * Handles the server reply to unbinding one card for the bank card activity, closing its loading
 * indicator on either outcome.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.bankcard.CenBankCard;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

/**
 * Reply of the unbind request: on success the card list is loaded again without the card.
 */
final class UnbindCardCallback extends CenBaseResponseHandler {
    final CenChargeBankCardActivity activity;
    final CenBankCard card;

    UnbindCardCallback(CenChargeBankCardActivity activity, CenBankCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // On failure the server's message is shown in a short toast, and the list is left as it
        // was.
        activity.dismissLoading();
        ToastHelper.makeToast(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean success, JSONObject record) {
        activity.dismissLoading();
        // Any reply that reaches onResult reloads the card list from the server.
        activity.loadCards();
    }
}
