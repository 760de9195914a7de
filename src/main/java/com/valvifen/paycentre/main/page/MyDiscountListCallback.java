/*
 * Applies each page result of the my-discount loader to the activity. Page 0 with an empty list is
 * treated as the first load and drives the full-screen state view. Page 0 with items is handled as
 * a refresh and a page above 0 as a load-more; both report through the refresh layout.
 */
package com.valvifen.paycentre.main.page;

import android.widget.Toast;

import org.json.JSONArray;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.mydiscount.MyDiscountListener;

final class MyDiscountListCallback implements MyDiscountListener {

    final CenMyDiscountActivity activity;

    MyDiscountListCallback(CenMyDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int currenPageIndex, int totalCount, JSONArray dataList) {
        if (currenPageIndex == 0 && this.activity.controller.items.isEmpty()) {
            if (totalCount == 0) {
                //显示空的
                this.activity.stateView.showDefaultEmpty();
            } else {
                //将dataList转换为个人中心特定的数据对象
                this.activity.controller.appendItems(dataList);
                //隐藏状态视图
                this.activity.stateView.showNormal();
            }
        } else {
            if (currenPageIndex == 0 && !this.activity.controller.items.isEmpty()) {
                this.activity.controller.replaceItems(dataList);
                this.activity.refreshLayout.refreshSucceeded();
            }
            if (currenPageIndex > 0) {
                this.activity.controller.appendItems(dataList);
                this.activity.refreshLayout.loadMoreSucceeded();
            }
            // Checked after every refresh or load-more: with totalCount 30, once 30 or more items
            // are held, the layout stops offering more pages.
            if (this.activity.controller.items.size() >= totalCount) {
                this.activity.refreshLayout.setNoMoreData();
            }
        }
    }

    @Override
    public void onFailure(int currenPageIndex, String errorMessage) {
        if (currenPageIndex == 0 && this.activity.controller.items.isEmpty()) {
            this.activity.stateView.showDefaultError(this.activity.retryListener);//显示加载失败
        }
        if (currenPageIndex == 0 && !this.activity.controller.items.isEmpty()) {
            //显示刷新失败
            this.activity.refreshLayout.refreshFailed();
            ToastHelper.makeToast(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
        if (currenPageIndex > 0) {
            //显示加载失败
            this.activity.refreshLayout.loadMoreFailed();
        }

    }
}
