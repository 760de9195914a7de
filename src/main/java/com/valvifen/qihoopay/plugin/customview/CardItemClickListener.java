/*
 * Routes a click on a card row to its CardsListController. A collapsed list expands; an expanded
 * list selects the row whose view id, set to its index by buildCards, was clicked.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class CardItemClickListener implements View.OnClickListener {
    final CardsListController owner;

    CardItemClickListener(CardsListController wrapperCtr) {
        owner = wrapperCtr;
    }

    @Override
    public final void onClick(View v) {
        if (owner.expanded) {
            owner.selectCard(v.getId());
        } else {
            owner.toggleExpanded();
        }
    }
}
