/*
 * Switches the index screen to the tab whose index is stored as an Integer in the clicked view's
 * tag.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final CenIndexTabActivity activity;

    TabClickListener(CenIndexTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A tag that is missing or not an Integer makes this throw.
        activity.selectTab(((Integer) v.getTag()).intValue());
    }
}
