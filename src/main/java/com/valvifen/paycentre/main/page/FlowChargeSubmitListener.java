/*
 * Drives the two-step flow-charge payment. A tap with a valid 11-character number shows loading
 * and posts mobile_num and promotion_id to the check URL. AgreementQueryCallback then calls
 * requestAgreement, which posts mobile_num and agreement_id to the pay URL, and TokenQueryCallback
 * starts the payment with the returned token. Both callbacks are built once per listener and
 * reused for every tap.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRequest;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class FlowChargeSubmitListener extends ClickCallback {

    final CenMyDiscountFlowChargeDetailActivity activity;

    private CenBaseResponseHandler agreementCallback = new AgreementQueryCallback(this);
    private CenBaseResponseHandler tokenCallback = new TokenQueryCallback(this);

    FlowChargeSubmitListener(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView2) {
        if ((this.activity.phoneInput.getText().toString().length() == 11) && (AppUtils.isMobileNumber(this.activity.phoneInput.getText().toString().toString()))) {
            this.activity.showLoading();
            RequestParams params = buildParams();
            params.addParam("promotion_id", this.activity.item.promotionId);
            new MobileChargeRequest(this.activity).post(ApiUrls.flowCheckUrl, params, this.agreementCallback);
        } else {
            this.activity.submitButton.setEnabled(false);
        }

    }

    final void requestAgreement(String agreementId) {
        RequestParams params = buildParams();
        params.addParam("agreement_id", agreementId);
        new MobileChargeRequest(this.activity).post(ApiUrls.flowPayUrl, params, this.tokenCallback);
    }

    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        // The number is read from the field each time, so each request carries what the field
        // holds when that request is built.
        params.addParam("mobile_num", this.activity.phoneInput.getText().toString());
        return params;
    }

}
