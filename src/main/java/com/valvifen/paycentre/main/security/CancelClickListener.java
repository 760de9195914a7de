/*
 * Click handler that dismisses the current dialog and then finishes the activity held by the
 * shared PwdInputHelper.
 */
package com.valvifen.paycentre.main.security;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

public final class CancelClickListener extends ClickCallback {

    final PwdInputHelper helper;

    public CancelClickListener(PwdInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onViewClick(View v) {
        helper.activity.dismissDialog();
        helper.activity.finish();
    }
}
