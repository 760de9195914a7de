/*
 * Caches a section header's name view, stored in the header's tag for reuse.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.widget.TextView;

final class HeaderViewHolder {
    final CityGroupAdapter owner;

    HeaderViewHolder(CityGroupAdapter cga) {
        owner = cga;
    }

    TextView nameView;
}
