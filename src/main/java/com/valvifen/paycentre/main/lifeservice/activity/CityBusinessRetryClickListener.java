/*
 * Retry button for a failed city business load; it holds the failing select listener only to reach
 * that listener's index activity.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class CityBusinessRetryClickListener extends ClickCallback {
    final CityBusinessSelectListener parent;

    CityBusinessRetryClickListener(CityBusinessSelectListener callback) {
        parent = callback;
    }

    @Override
    public final void onClick(View view) {
        // Retry shows loading again, then re-runs showCityBusinesses.
        parent.activity.stateView.showLoading();
        parent.activity.showCityBusinesses();
    }
}
