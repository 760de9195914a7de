/*
 * Confirm handler of the password-changed dialog: it closes the dialog first, then finishes the
 * captcha screen it reaches through the callback's action.
 */
package com.valvifen.paycentre.main.captcha;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class ModifyPayPwdDoneListener extends ClickCallback {

    final ModifyPayPwdCallback owner;

    ModifyPayPwdDoneListener(ModifyPayPwdCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewClick(View v) {
        owner.owner.activity.dismissDialog();
        owner.owner.activity.finish();
    }
}
