/*
 * Closes the held activity's dialog when any view is clicked; the activity is fixed at
 * construction and the clicked view is ignored.
 */
package com.valvifen.paycentre;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ActionClickListener extends ClickCallback {

    final CenRootActivity activity;

    ActionClickListener(CenRootActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onViewClick(View v) {
        activity.dismissDialog();
    }

}
