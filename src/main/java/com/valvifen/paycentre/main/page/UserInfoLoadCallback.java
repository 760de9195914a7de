/*
 * Ends the share-rewards page's pull-to-refresh once the request started by
 * UserInfoRefreshListener returns. Success marks the refresh done and redraws the list; failure
 * marks it failed and toasts the message passed in.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.user.ResultCallback;

final class UserInfoLoadCallback implements ResultCallback {

    final UserInfoRefreshListener listener;

    UserInfoLoadCallback(UserInfoRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        this.listener.page.refreshLayout.refreshSucceeded();
        this.listener.page.recordAdapter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String paramString) {
        this.listener.page.refreshLayout.refreshFailed();
        ToastHelper.makeToast(this.listener.page.activity, paramString, Toast.LENGTH_LONG).show();
    }
}
