/*
 * Shows the message of a failed pay password verification in a long toast on the helper's
 * activity.
 */
package com.valvifen.paycentre.main.security;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;

final class PwdErrorCallback implements ErrorMessageCallback {

    final PwdInputHelper helper;

    PwdErrorCallback(PwdInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onMessage(String message) {
        ToastHelper.makeToast(helper.activity, message, Toast.LENGTH_LONG).show();
    }
}
