/*
 * Sends the user from the gesture-login screen to the add-accounts flow when the cancel control is
 * clicked.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

final class CancelClickListener extends com.zentero.framework.ui.ClickCallback {
    final CenGestureLoginActivity activity;

    CancelClickListener(CenGestureLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // Delegates to the activity's static helper, passing false as its second argument.
        CenGestureLoginActivity.startAddAccounts(activity, false);
    }
}
