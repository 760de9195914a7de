/*
 * Continues the user-info pull after login. On success it sends a GET for summed income, handled
 * by IncomeQueryCallback; on failure it ends the pull-to-refresh and shows the message.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.user.ResultCallback;

final class UserLoginCallback implements ResultCallback {
    final CenUserInfoPullListener owner;

    UserLoginCallback(CenUserInfoPullListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        CenUserInfoPullListener cenUserInfoPullListener = this.owner;
        CenBaseHttpRequest cenBaseRequest = new CenBaseHttpRequest(cenUserInfoPullListener.page.activity);
        IncomeQueryCallback incomeQueryCallback = new IncomeQueryCallback(cenUserInfoPullListener);
        // The income request begins only after login succeeds, because it runs inside onSuccess.
        cenBaseRequest.get(ApiUrls.sumIncomeByQidUrl, incomeQueryCallback);
    }

    @Override
    public final void onFailure(String message) {
        // The refresh is ended with refreshSucceeded even on failure, so the spinner stops, and
        // the error is reported by the toast.
        this.owner.page.refreshLayout.refreshSucceeded();
        ToastHelper.makeToast(this.owner.page.activity, message, Toast.LENGTH_LONG).show();
    }
}
