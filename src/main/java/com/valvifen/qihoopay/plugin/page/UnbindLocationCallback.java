/*
 * Continues a bank card payment on BankcardPayPage once a location fix arrives, building a
 * BankcardPayController with that location that reports back to the page. When page.isUnbind is
 * set, it sends an unbind payment request built from the caller's parameters plus the page's card
 * number and unbind card info. Otherwise it runs the bind-card payment. In both cases the pay
 * button is enabled again after the request is started.
 */
package com.valvifen.qihoopay.plugin.page;

import com.amap.api.location.AMapLocation;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.valvifen.qihoopay.plugin.pay.BankcardPayController;
import com.zentero.framework.util.LocationCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑定位监听器.
 */

final class UnbindLocationCallback implements LocationCallback {

    final BankcardPayPage page;

    final Map params;

    UnbindLocationCallback(BankcardPayPage p, Map prams) {
        page = p;
        params = prams;
    }

    @Override
    public final void onLocationReceived(AMapLocation amapLocation) {
        BankcardPayController bankcardPayController = new BankcardPayController(page, amapLocation);
        bankcardPayController.listener = page;

        if (page.isUnbind) {
            // 解绑定支付
            String cardNo = page.bankcardNo;
            UnBindBankCardModel cardInfo = page.unbindCardInfo;
            bankcardPayController.cardPhone = (String) params.get("cardphone");
            // The caller's map is copied so the added keys do not change it. Keys added here
            // replace any entries of the same name that came from params.
            HashMap payParams = new HashMap();
            payParams.putAll(params);
            payParams.put("cardno", cardNo);
            payParams.put("pay_type", "unbindpay");
            payParams.put("bank_code", cardInfo.bankCode);
            payParams.put("channel_type", cardInfo.channelType);
            bankcardPayController.requestBindPay(payParams).execute();
        } else {
            // 绑定支付
            bankcardPayController.bindCardPay(params, page.bindCardInfo);
        }
        page.payButton.setEnabled(true);
    }
}
