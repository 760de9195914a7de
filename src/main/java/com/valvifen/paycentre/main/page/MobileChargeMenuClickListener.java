/*
 * Opens the mobile-charge menu as an action sheet. Its four items each get a listener that keeps
 * this object, so they can reach the activity.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class MobileChargeMenuClickListener extends ClickCallback {
    final CenMobileChargeActivity activity;

    MobileChargeMenuClickListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // A new sheet is inflated on each click, so listeners never carry over between openings.
        View actionSheet = this.activity.getLayoutInflater().inflate(
                R.layout.action_sheet_mobilecharge_page_cen,
                null);

        actionSheet.findViewById(R.id.mobilecharge_menu_record).setOnClickListener(
                new RecordMenuClickListener(this));

        actionSheet.findViewById(R.id.mobilecharge_menu_bankcard).setOnClickListener(
                new BankCardChargeClickListener(this));

        actionSheet.findViewById(R.id.mobilecharge_menu_help).setOnClickListener(
                new HelpMenuClickListener(this));

        actionSheet.findViewById(R.id.mobilecharge_menu_close).setOnClickListener(
                new ClosePageClickListener(this));

        // The sheet is shown at full width with a height that wraps its items.
        this.activity.showActionSheet(actionSheet, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
