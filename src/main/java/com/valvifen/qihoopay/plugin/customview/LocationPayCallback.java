/*
 * Receives the device location requested by BindCardPayDialog for a direct card payment and starts
 * that payment. A BankcardPayController is built with the location, given the activity as its
 * listener and asked to pay with the stored card.
 */
package com.valvifen.qihoopay.plugin.customview;

import com.amap.api.location.AMapLocation;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.pay.BankcardPayController;
import com.zentero.framework.util.LocationCallback;

final class LocationPayCallback implements LocationCallback {
    final BindCardPayDialog dialog;
    final BindBankCardModel bankCard;

    LocationPayCallback(BindCardPayDialog dialog, BindBankCardModel bankCard) {
        this.dialog = dialog;
        this.bankCard = bankCard;
    }

    @Override
    public final void onLocationReceived(AMapLocation location) {
        BankcardPayController bankcardPayController = new BankcardPayController(this.dialog.activity, location);
        // The listener is attached before bindCardPay so that results reach the activity.
        bankcardPayController.listener = this.dialog.activity;
        bankcardPayController.bindCardPay(null, this.bankCard);
    }
}
