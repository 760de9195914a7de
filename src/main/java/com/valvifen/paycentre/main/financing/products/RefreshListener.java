package com.valvifen.paycentre.main.financing.products;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.ui.view.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
    public RefreshListener(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onRefresh() {
        // Every pull sends a new index request. InfoCallback then either completes or fails the
        // refresh.
        new CenBaseHttpRequest(controller.activity).request(ApiUrls.indexDataUrl, new InfoCallback(this));
    }
}
