/*
 * Opens the notice the user tapped by matching the text shown in the activity's noticeSwitcher
 * against the titles in financingInfo.notices, and passing the first exact match to openNotice.
 */
package com.valvifen.paycentre.main.financing;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.main.financing.model.CenFinancingNotice;
import com.zentero.framework.ui.ClickCallback;

import java.util.ArrayList;

final class FinancingNoticeClickListener extends ClickCallback {

    final CenFinancingActivity activity;

    FinancingNoticeClickListener(CenFinancingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // The switcher's current child must be a TextView, or this cast throws; the text is
        // trimmed before it is compared.
        String name = ((TextView) activity.noticeSwitcher.getCurrentView()).getText().toString().trim();
        for (CenFinancingNotice item : (ArrayList<CenFinancingNotice>) activity.financingInfo.notices) {
            // Two notices with the same title always open the first one, and a tap that matches no
            // title does nothing.
            if (TextUtils.equals(name, item.title)) {
                CenFinancingActivity.openNotice(activity, item);
                break;
            }
        }
    }

}
