/*
 * Opens the info's problemUrl through CenWapPayPage and does nothing for a null or empty link; it
 * is attached only when the panel's info has records, so info is non-null.
 */
package com.valvifen.paycentre.main.financing.products;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.ui.ClickCallback;

final class PayLinkTwoClick extends ClickCallback {

    public PayLinkTwoClick(FinancingInfoPanel parent) {
        this.panel = parent;
    }

    final FinancingInfoPanel panel;

    @Override
    public void onViewClick(View view) {
        if (!TextUtils.isEmpty(panel.info.problemUrl)) {
            panel.context.startActivity(CenWapPayPage.createIntent(panel.context, panel.info.problemUrl));
        }
    }
}
