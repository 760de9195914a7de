/*
 * Validates the phone number typed on the bind-phone screen and asks the user service whether that
 * account exists. An empty number and a wrongly formatted number each get their own toast. A valid
 * number shows loading and starts the async check, whose callback either opens the captcha step or
 * shows the error.
 */
package com.valvifen.paycentre.main.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.login.UserConnection;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class BindPhoneClickListener extends ClickCallback {
    final CenBindPhoneActivity activity;
    final CenCustomEditText inputView;

    BindPhoneClickListener(CenBindPhoneActivity activity, CenCustomEditText inputView) {
        this.activity = activity;
        this.inputView = inputView;
    }

    @Override
    public final void onViewClick(View view) {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty.
        String phone = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.makeToast(activity, activity.getResources().getString(R.string.cen_bind_phone_err_phone_empty),
                Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isMobileNumber(phone)) {
            ToastHelper.makeToast(activity, activity.getResources().getString(R.string.cen_bind_phone_err_phone_wrong),
                Toast.LENGTH_SHORT).show();
        } else {
            // Loading is shown before the async check; both callback outcomes dismiss it.
            activity.showLoading();
            UserConnection connection = new UserConnection(activity);
            connection.checkAccountExist(phone, new AccountCheckCallback(this, phone));
        }
    }

/**
 * Result of the account check. It keeps the trimmed phone so the captcha step gets the exact
 * number that was checked.
 */
static class AccountCheckCallback
        implements UserConnection.ResultCallBack {
    final String phone;

    AccountCheckCallback(BindPhoneClickListener listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onError(int errorCode, String desc) {
        // Shows the description supplied with the error.
        listener.activity.dismissLoading();
        ToastHelper.makeToast(listener.activity, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSucess() {
        CenBindPhoneActivity.startBindCaptcha(listener.activity, phone);
        listener.activity.dismissLoading();
    }

    final BindPhoneClickListener listener;
}
}
