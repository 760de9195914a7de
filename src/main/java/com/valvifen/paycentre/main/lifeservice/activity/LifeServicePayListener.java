/*
 * Handles the token request for a life-service payment: a failure shows its message as a long
 * toast, and a received pair of tokens starts payment through the activity's payRequester.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lifeservice.TokenListener;

final class LifeServicePayListener implements TokenListener {
    final CenLSBusinessPayActivity activity;

    LifeServicePayListener(CenLSBusinessPayActivity act) {
        activity = act;
    }

    @Override
    public final void onFailure(String message) {
        ToastHelper.makeToast(activity,message,Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onTokenReceived(String first, String second) {
        activity.payRequester.startPay(first, second, activity);
    }
}
