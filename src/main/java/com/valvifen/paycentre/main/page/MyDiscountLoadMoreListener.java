/*
 * Called when the list's load-more fires. It asks the activity's loader for the page after
 * loader.page, so the loader's page counter decides which page comes next.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.main.mydiscount.MyDiscountLoader;
import com.zentero.framework.ui.view.OnLoadMoreListener;

final class MyDiscountLoadMoreListener implements OnLoadMoreListener {

    final CenMyDiscountActivity activity;

    MyDiscountLoadMoreListener(CenMyDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        //加载下一页，通过最后位置加1
        MyDiscountLoader loader = this.activity.loader;
        loader.loadPage(loader.page + 1);
    }
}
