/*
 * Handles the reply to the income query started from CenUserInfoPullListener's page. Either
 * outcome ends the refresh animation; failure also toasts the server message, and success updates
 * the list adapter's amount text.
 */
package com.valvifen.paycentre.main.page;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.ToastHelper;

//分享有礼页面的收益记录列表监听
final class IncomeQueryCallback extends CenBaseResponseHandler {

    final CenUserInfoPullListener outer;

    IncomeQueryCallback(CenUserInfoPullListener outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(int errorNo, String errorMessage) {
        //显示刷新失败
        this.outer.page.refreshLayout.refreshFailed();
        ToastHelper.makeToast(this.outer.page.activity, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(boolean success, JSONObject data) {
        //隐藏刷新加载，并显示“暂无记录”和“收益金额”
        this.outer.page.refreshLayout.refreshSucceeded();
        // optString yields an empty string when income_sum is absent, so a missing or empty sum is
        // shown as 0.00. notifyDataSetChanged then redraws the list with the new amount.
        if (!TextUtils.isEmpty(data.optString("income_sum")))
            this.outer.page.listAdapter.amountText = data.optString("income_sum");
        else
            this.outer.page.listAdapter.amountText = "0.00";
        this.outer.page.listAdapter.notifyDataSetChanged();
    }
}
