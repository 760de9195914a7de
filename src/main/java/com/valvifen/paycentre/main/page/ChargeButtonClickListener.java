/*
 * Handles the mobile-charge submit button by finding the selected amount button and submitting its
 * entry from the activity's amount table. An empty button list shows a query-failed toast.
 */
package com.valvifen.paycentre.main.page;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.ui.ClickCallback;

final class ChargeButtonClickListener extends ClickCallback {
    final CenMobileChargeActivity activity;

    ChargeButtonClickListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // amountButtons stays empty until a price query has filled the grid, so there is nothing
        // to charge yet.
        if (this.activity.amountButtons.isEmpty()) {
            ToastUtils.makeToastFromResId(this.activity, R.string.cen_mobile_query_failed, Toast.LENGTH_LONG).show();
        } else {
            // The loop does not stop at the first match: every selected button in the list is
            // handled.
            for (View view : this.activity.amountButtons) {
                if (view.isSelected()) {
                    // Each amount button's tag is the Integer key that MobileChargeQueryCallback
                    // put into amountButtonMap, and the pair holds (agreement_id, sale_price).
                    Pair<String, String> pair = this.activity.amountButtonMap.get(((Integer) view.getTag()).intValue());
                    if (pair != null) {
                        // pair.first is the agreement id, so the charge is submitted for that
                        // product rather than for a typed amount.
                        CenMobileChargeActivity.submitCharge(this.activity, pair.first);
                        v.setSelected(false);
                    } else {
                        // A selected amount with no price entry calls queryChargeInfo with true and
                        // leaves the clicked view selected.
                        CenMobileChargeActivity.queryChargeInfo(this.activity, true);
                        v.setSelected(true);
                    }
                }
            }
        }
    }
}
