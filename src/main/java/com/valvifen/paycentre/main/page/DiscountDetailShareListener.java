/*
 * Opens the share dialog for the item shown in CenMyDiscountDetailActivity, passing its shareUrl.
 * A new ShareDialogHelper is made on each click, so item must be set before the first tap.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.share.ShareDialogHelper;
import com.zentero.framework.ui.ClickCallback;

final class DiscountDetailShareListener extends ClickCallback {

    final CenMyDiscountDetailActivity activity;

    DiscountDetailShareListener(CenMyDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareDialogHelper().show(this.activity, this.activity.item.shareUrl);
    }
}
