/*
 * Click handler that calls CenVerifyUserActivity.authenticateVerify for the activity it holds,
 * with no checks of its own.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class VerifyNextListener extends ClickCallback {

    final CenVerifyUserActivity activity;

    VerifyNextListener(CenVerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        CenVerifyUserActivity.authenticateVerify(activity);
    }

}
