/*
 * Opens the business screen for one row of the index's history list, whose entries are Pairs of a
 * city business info item and a history business item.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.util.Pair;
import android.view.View;

import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessInfoItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSHistoryBusinessItem;
import com.zentero.framework.ui.ClickCallback;

import java.util.List;

final class BusinessItemClickListener extends ClickCallback {
    final CenLSIndexActivity activity;
    final List items;
    final int index;

    BusinessItemClickListener(CenLSIndexActivity act, List itemsList, int pos) {
        activity = act;
        items = itemsList;
        index = pos;
    }

    @Override
    public final void onClick(View view) {
        // The pair is read from the list when the click happens, using the index captured at
        // creation, so the list must still hold that row at that position.
        activity.startActivity(CenLSBusinessActivity.createIntent(activity,
                (CenLSCityBusinessInfoItem) ((Pair) items.get(index)).first,
                (CenLSHistoryBusinessItem) ((Pair) items.get(index)).second));
    }
}
