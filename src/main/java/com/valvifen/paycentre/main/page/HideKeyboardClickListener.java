/*
 * Clicking outside the phone field takes focus away from it and hides the soft keyboard.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class HideKeyboardClickListener extends ClickCallback {
    final CenMobileChargeActivity activity;

    HideKeyboardClickListener(CenMobileChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        // Clearing focus first also ends editing on the field, so the keyboard does not reopen for
        // it.
        this.activity.phoneInput.clearFocus();
        AppUtils.hideSoftInput(CenRootActivity.getCurrentActivity());
    }
}
