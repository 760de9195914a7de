/*
 * Gathers the values of the pay screen's input items and submits them through
 * CenLSBusinessPayActivity.submitValues.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.zentero.framework.ui.ClickCallback;

import com.zentero.framework.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

final class BusinessPayClickListener extends ClickCallback {
    final CenLSBusinessPayActivity activity;

    BusinessPayClickListener(CenLSBusinessPayActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View clicked) {
        List<KeyValuePair> numberValues = new ArrayList<>();

        // Items whose isTextOnly() is true are skipped. Nothing is sent while an item's
        // isInputValid() is false.
        for (BusinessItemContract view : activity.itemViews) {
            if (view.isTextOnly()) {
                continue;
            }
            if (!view.isInputValid()) {
                // One invalid input aborts the whole click, and nothing collected so far is
                // submitted.
                return;
            }
            // Values keep the order of activity.itemViews.
            numberValues.add(view.getItemValue());
        }

        // Reached only when every item that is not text-only passed validation; a screen with only
        // text items submits an empty list.
        CenLSBusinessPayActivity.submitValues(activity, numberValues);
    }
}
