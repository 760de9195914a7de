/*
 * Click callback bound to one activity that dismisses that activity's dialog on each click.
 */
package com.valvifen.paycentre;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class BackClickListener extends ClickCallback {
    final CenRootActivity activity;

    BackClickListener(CenRootActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View paramView) {
        // The clicked view is ignored.
        activity.dismissDialog();
    }
}
