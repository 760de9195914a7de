/*
 * Opens the redeem rules page: a tap builds a CenWapPayPage intent for the URL that
 * RedeemInfoCallback stored in activity.productName and starts it.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.ui.ClickCallback;

final class RedeemRuleListener extends ClickCallback {

    final CenFinancingRedeemActivity activity;

    RedeemRuleListener(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = CenWapPayPage.createIntent(activity, activity.productName);
        activity.startActivity(intent);
    }

}
