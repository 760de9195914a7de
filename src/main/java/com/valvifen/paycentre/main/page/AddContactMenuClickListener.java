package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.RelativeLayout;

import com.zentero.framework.ui.ClickCallback;

/**
 * Builds and shows the action sheet with its four entries.
 */
final class AddContactMenuClickListener extends ClickCallback {
    final CenMobileChargeActivity activity;

    AddContactMenuClickListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // Inflated with a null parent; the sheet's size comes from the layout params given to
        // showActionSheet.
        View actionSheet = this.activity.getLayoutInflater().inflate(
                2130903044,
                null);

        // Each entry gets a listener holding this one, so it can reach the activity.
        actionSheet.findViewById(2131361864).setOnClickListener(
                new ContactMenuItemClickListener(this));

        actionSheet.findViewById(2131361865).setOnClickListener(
                new BankCardChargeClickListener(this));

        actionSheet.findViewById(2131361866).setOnClickListener(
                new ChargeRecordClickListener(this));

        // This entry gets ClosePageClickListener.
        actionSheet.findViewById(2131361863).setOnClickListener(
                new ClosePageClickListener(this));

        // Full width, height wrapped to the content.
        this.activity.showActionSheet(actionSheet, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
