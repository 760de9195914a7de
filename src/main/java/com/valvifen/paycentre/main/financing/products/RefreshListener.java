/*
 * Pull-to-refresh listener: each pull posts a new request to the index data URL. The InfoCallback
 * it passes reaches the controller through this listener's controller field.
 */
package com.valvifen.paycentre.main.financing.products;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;

final class RefreshListener implements com.zentero.framework.ui.view.RefreshListener {
    public RefreshListener(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onRefresh() {
        new CenBaseHttpRequest(controller.activity).postUrl(ApiUrls.indexDataUrl, new InfoCallback(this));
    }
}
