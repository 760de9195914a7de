/*
 * Pull-to-refresh handler for the my-discount list. It always reloads page 0, which
 * MyDiscountListCallback treats as a refresh when items are held.
 */
package com.valvifen.paycentre.main.page;

import com.zentero.framework.ui.view.RefreshListener;

//下拉刷新时重新加载第一页
final class MyDiscountRefreshListener implements RefreshListener {

    final CenMyDiscountActivity activity;

    MyDiscountRefreshListener(CenMyDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loader.loadPage(0);
    }
}
