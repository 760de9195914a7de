/*
 * Caches a search-result row's name view, stored in the row's tag for reuse.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.widget.TextView;

final class CityViewHolder {
    final CityListAdapter owner;

    CityViewHolder(CityListAdapter cla) {
        owner = cla;
    }

    TextView nameView;
}
