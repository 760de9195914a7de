/*
 * Caches the title, subtitle and container views of one inflated phone row, so getView can rebind
 * it without repeating the findViewById lookups.
 */
package com.valvifen.paycentre.main.adapter;

import android.view.View;
import android.widget.TextView;

final class ItemViewHolder {

    final ItemListAdapter adapter;
    TextView title;
    TextView subtitle;
    View container;

    ItemViewHolder(ItemListAdapter itemListAdapter) {
        adapter = itemListAdapter;
    }
}
