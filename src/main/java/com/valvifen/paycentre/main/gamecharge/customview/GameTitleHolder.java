/*
 * Header holder that GameItemAdapter keeps in a section header's tag to reuse its title view.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.widget.TextView;

final class GameTitleHolder {

    final GameItemAdapter adapter;
    TextView titleView;

    GameTitleHolder(GameItemAdapter adapter) {
        this.adapter = adapter;
    }

}
