package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.login.UserConnection;

class CenBindPhoneActivity$1$1
        implements UserConnection.ResultCallBack {
    final String phone;

    CenBindPhoneActivity$1$1(BindPhoneClickListener listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onError(int errorCode, String desc) {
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
