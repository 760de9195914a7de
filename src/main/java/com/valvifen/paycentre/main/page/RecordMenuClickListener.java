/*
 * Closes the mobile-charge menu and opens the trade-bill screen titled as charge records, filtered
 * to the two charge types passed.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.R;

final class RecordMenuClickListener extends com.zentero.framework.ui.ClickCallback {
    final MobileChargeMenuClickListener owner;

    RecordMenuClickListener(MobileChargeMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        // The sheet is dismissed before the new activity starts, so it is not left open on return.
        this.owner.activity.dismissActionSheet();
        CenMobileChargeActivity activity = this.owner.activity;
        activity.startActivity(CenTradeBillActivity.createIntent(activity,
                this.owner.activity.getString(R.string.cen_mobile_charge_record_title), ChargeType.MOBILECHARGE, ChargeType.FLOWCHARGE));

    }
}
