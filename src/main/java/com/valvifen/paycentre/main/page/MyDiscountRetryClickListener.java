/*
 * Retry button on the my-discount error view. It shows the loading state and reloads page 0, which
 * is handled as a first load while the list is empty.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

//点击"重新加载"
final class MyDiscountRetryClickListener extends ClickCallback {

    final CenMyDiscountActivity activity;

    MyDiscountRetryClickListener(CenMyDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        // 显示加载动画
        this.activity.stateView.showLoading();
        this.activity.loader.loadPage(0);
    }
}
