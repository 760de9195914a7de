/*
 * Handles the server reply to the close-gesture request that LoginPanelAdapter sends after a
 * successful re-login. A failure hides the loading indicator and toasts the message. A success
 * notifies the panel's optional Callback, clears the cached gesture flag and broadcasts the change
 * to the user info.
 */
package com.valvifen.paycentre.main.security;

import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

import org.json.JSONObject;

final class GesturePwdCloseCallback extends CenBaseResponseHandler {

    final SecurityLoginPanel panel;

    GesturePwdCloseCallback(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        panel.activity.dismissLoading();
        ToastHelper.makeToast(panel.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean result, JSONObject response) {
        if (panel.callback != null) {
            panel.callback.onFinished();
        }
        // Cleared locally so that a later re-login with closeGesture set goes to gesture setup
        // instead of closing it again.
        CenApplication.getUserInfo().mHasGesturePwd = false;
        CenApplication.getUserInfo().notifyChanged(panel.activity);
        panel.activity.dismissLoading();
    }
}
