/*
 * Header holder that DistrictAdapter keeps in a section header's tag to reuse its title view.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.widget.TextView;

final class TitleHolder {

    final DistrictAdapter adapter;
    TextView titleView;

    TitleHolder(DistrictAdapter adapter) {
        this.adapter = adapter;
    }

}
