package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.zentero.framework.ui.ClickCallback;

import java.util.ArrayList;
import java.util.List;

final class BusinessPayClickListener extends ClickCallback {
    final CenLSBusinessPayActivity activity;

    BusinessPayClickListener(CenLSBusinessPayActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View clicked) {
        List<String> numberValues = new ArrayList<>();

        // Items whose initViews() is true are skipped. The scan stops at the first item whose
        // getZeroMargin() is false, so only values before it are collected.
        for (BusinessItemContract view : activity.itemViews) {
            if (view.initViews()) {
                continue;
            }
            if (!view.getZeroMargin()) {
                break;
            }
            numberValues.add(view.getItemValue());
        }

        // Submits even when no value was collected.
        CenLSBusinessPayActivity.submitValues(activity, numberValues);
    }
}
