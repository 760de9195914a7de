package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenFinancingBankcard;
import com.zentero.framework.ui.ClickCallback;

final class RedeemBankcardClickListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemBankcardClickListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // The card list closes on every click. Only views tagged with a CenFinancingBankcard change
        // the card.
        activity.dismissActionSheet();
        if (v.getTag() instanceof CenFinancingBankcard) {
            CenFinancingRedeemActivity.applyBankcard(activity, (CenFinancingBankcard) v.getTag());
        }
    }
}
