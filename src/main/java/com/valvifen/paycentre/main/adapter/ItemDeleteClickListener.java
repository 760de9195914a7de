/*
 * Click handler bound to one row's container view in the phone list. On click it passes that row's
 * record number to the adapter's listener as a delete request.
 */
package com.valvifen.paycentre.main.adapter;

import android.view.View;

import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecord;
import com.zentero.framework.ui.ClickCallback;

final class ItemDeleteClickListener extends ClickCallback {

    final ItemListAdapter adapter;
    final MobileChargeRecord item;

    ItemDeleteClickListener(ItemListAdapter itemListAdapter,
            MobileChargeRecord mobileChargeRecord) {
        adapter = itemListAdapter;
        item = mobileChargeRecord;
    }

    @Override
    public final void onViewClick(View view) {
        adapter.listener.onDelete(item.number);
    }
}
