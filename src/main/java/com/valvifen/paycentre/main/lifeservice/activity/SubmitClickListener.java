/*
 * Collects the values of the current form rows from CenLSBusinessActivity.itemViews and passes
 * them to queryBusinessPay.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.zentero.framework.ui.ClickCallback;

import java.util.ArrayList;
import java.util.List;

final class SubmitClickListener extends ClickCallback {

    final CenLSBusinessActivity owner;

    SubmitClickListener(CenLSBusinessActivity activity) {
        owner = activity;
    }

    @Override
    public final void onViewClick(View v) {
        List params = new ArrayList();
        for (BusinessItemContract cb : (List<BusinessItemContract>) owner.itemViews) {
            // Plain text items add nothing. Nothing is sent while an item's input is invalid.
            if (cb.isTextOnly()) {
                continue;
            }
            if (!cb.isInputValid()) {
                return;
            }
            params.add(cb.getItemValue());
        }
        owner.queryBusinessPay(params);
    }
}
