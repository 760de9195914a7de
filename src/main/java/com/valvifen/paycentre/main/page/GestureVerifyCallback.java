/*
 * Handles the server reply to a gesture-password check on the login screen. Every path dismisses
 * the loading indicator. Some message codes show the text inline, some clear the user's gesture
 * flag, and a success hands off to the risk-return handling.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class GestureVerifyCallback extends CenBaseResponseHandler {
    final CenGestureLoginActivity activity;

    GestureVerifyCallback(CenGestureLoginActivity activity, boolean quickLogin) {
        // The true flag is passed to the CenBaseResponseHandler constructor, and quickLogin is not
        // stored.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void onFailure(int errno, String errmsg) {
        ToastHelper.makeToast(activity, errmsg, Toast.LENGTH_SHORT).show();
        activity.dismissLoading();
    }

    @Override
    public final void onMessage(String errno, String errmsg) {
        // For this code the message goes in the hint view under the pattern instead of a toast.
        if ("2527".equals(errno)) {
            activity.hintView.setVisibility(View.VISIBLE);
            activity.hintView.setText(errmsg);
        } else {
            // For these two codes the cached user info is marked as having no gesture password,
            // and observers are notified before the toast appears.
            if ("2528".equals(errno) || "2529".equals(errno)) {
                CenApplication.getUserInfo().mHasGesturePwd = false;
                CenApplication.getUserInfo().notifyChanged(activity);
            }
            ToastHelper.makeToast(activity, errmsg, Toast.LENGTH_SHORT).show();
        }
        activity.dismissLoading();
    }

    @Override
    public final void onResult(boolean isFromNative, JSONObject data) {
        activity.dismissLoading();
        // Loading is dismissed before the risk-return handling starts so no spinner is left over
        // the next screen.
        CenRootActivity.handleRiskReturn();
    }
}
