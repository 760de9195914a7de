/*
 * Returns the tapped payout way to the calling screen: the id from the view's CenRedeemWay tag
 * goes back as the redeem_id extra with RESULT_OK, and the picker then finishes.
 */
package com.valvifen.paycentre.main.financing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.customview.CenFinancingRedeemWayView;
import com.valvifen.paycentre.main.financing.model.CenRedeemWay;
import com.zentero.framework.ui.ClickCallback;

final class RedeemWayItemClickListener extends ClickCallback {

    final CenFinancingRedeemWayActivity activity;

    RedeemWayItemClickListener(CenFinancingRedeemWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // Taps on other view types are ignored; a matching view must carry a CenRedeemWay tag, or
        // the cast or item.id fails.
        if (v instanceof CenFinancingRedeemWayView) {
            CenRedeemWay item = (CenRedeemWay) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("redeem_id", item.id);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
