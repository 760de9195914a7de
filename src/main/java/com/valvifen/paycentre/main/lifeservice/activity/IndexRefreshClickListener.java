/*
 * Refresh action for the index screen: it shows loading and reloads the city list, passing the
 * activity as the LocationCallback that receives the outcome.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class IndexRefreshClickListener extends ClickCallback {
    final CenLSIndexActivity activity;

    IndexRefreshClickListener(CenLSIndexActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.stateView.showLoading();
        activity.cityListManager.loadCityList(activity);
    }
}
