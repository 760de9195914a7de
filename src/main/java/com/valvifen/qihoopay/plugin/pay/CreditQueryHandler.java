/*
 * Turns the controller's delayed poll message into a transaction query. The query carries only
 * what addSignParams adds, is posted to the query path and executed at once, and its reply goes to
 * the controller's creditQueryCallback. Messages with any other code are ignored.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.os.Handler;
import android.os.Message;

import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.RequestFactory;

import java.util.HashMap;

final class CreditQueryHandler extends Handler {
    final BankcardPayController controller;

    CreditQueryHandler(BankcardPayController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The code must match the one sent by BankcardPayController.startCreditQuery.
        if (msg.what == 0x186a1) {
            BankcardPayController _c = controller;
            HashMap params = new HashMap();
            _c.addSignParams(params);
            new RequestFactory().create(controller.activity, HttpMethod.POST, PayUrls.tranQryPath, params, null, _c.creditQueryCallback).execute();
        }

    }
}
