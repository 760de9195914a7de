/*
 * Opens the info's licaiUrl through CenWapPayPage; TextUtils.isEmpty turns a null or empty link
 * into a no-op. FinancingInfoPanel attaches this only when info has records, so info is non-null
 * here.
 */
package com.valvifen.paycentre.main.financing.products;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.ui.ClickCallback;

final class PayLinkOneClick extends ClickCallback {

    public PayLinkOneClick(FinancingInfoPanel parent) {
        this.panel = parent;
    }

    final FinancingInfoPanel panel;

    @Override
    public void onViewClick(View view) {
        if (!TextUtils.isEmpty(panel.info.licaiUrl)) {
            panel.context.startActivity(CenWapPayPage.createIntent(panel.context, panel.info.licaiUrl));
        }
    }
}
