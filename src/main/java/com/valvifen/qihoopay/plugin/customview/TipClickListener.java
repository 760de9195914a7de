/*
 * Toggles the card list between collapsed and expanded when its tip bar is clicked.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class TipClickListener implements View.OnClickListener {
    final CardsListController owner;

    TipClickListener(CardsListController wrapperCtr) {
        owner = wrapperCtr;
    }

    @Override
    public final void onClick(View v) {
        owner.toggleExpanded();
    }
}
