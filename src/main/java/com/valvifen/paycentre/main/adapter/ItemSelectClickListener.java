/*
 * Click handler for a whole row in the phone list. On click it passes that row's record number to
 * the adapter's listener as a selection.
 */
package com.valvifen.paycentre.main.adapter;

import android.view.View;

import com.valvifen.paycentre.main.mobilecharge.MobileChargeRecord;
import com.zentero.framework.ui.ClickCallback;

final class ItemSelectClickListener extends ClickCallback {

    final ItemListAdapter adapter;
    final MobileChargeRecord item;

    ItemSelectClickListener(ItemListAdapter itemListAdapter,
            MobileChargeRecord mobileChargeRecord) {
        adapter = itemListAdapter;
        item = mobileChargeRecord;
    }

    @Override
    public final void onViewClick(View view) {
        adapter.listener.onSelect(item.number);
    }
}
