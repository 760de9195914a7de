/*
 * Share button for CenMyDiscountFlowChargeDetailActivity. Each click builds a new
 * ShareDialogHelper and shows it for the activity's current item.shareUrl, so item must already be
 * set when the button is tapped.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.share.ShareDialogHelper;
import com.zentero.framework.ui.ClickCallback;

final class FlowChargeDetailShareListener extends ClickCallback {

    final CenMyDiscountFlowChargeDetailActivity activity;

    FlowChargeDetailShareListener(CenMyDiscountFlowChargeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        new ShareDialogHelper().show(this.activity, this.activity.item.shareUrl);
    }
}
