/*
 * Click callback set on the terms text of CenLSBusinessActivity; its onViewClick does nothing, so
 * tapping the text has no effect.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class NoOpClickListener extends ClickCallback {
    final CenLSBusinessActivity owner;

    NoOpClickListener(CenLSBusinessActivity activity) {
        owner = activity;
    }

    @Override
    public final void onViewClick(View v) {

    }
}
