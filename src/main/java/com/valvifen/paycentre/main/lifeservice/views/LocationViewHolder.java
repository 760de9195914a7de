package com.valvifen.paycentre.main.lifeservice.views;

import android.widget.TextView;

/**
 * Caches the name view of any row in the sectioned list, including the location row, stored in the
 * row's tag.
 */
final class LocationViewHolder {
    final CityGroupAdapter owner;

    LocationViewHolder(CityGroupAdapter cga) {
        owner = cga;
    }

    TextView nameView;
}
