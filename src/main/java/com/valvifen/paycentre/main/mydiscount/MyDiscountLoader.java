/*
 * Loads the discount list page by page and keeps one request handle, so each loadPage first
 * cancels any request still outstanding. Pages count from zero here but page_index counts from
 * one, so loadPage(0) sends "1" and loadPage(2) sends "3", with 20 per page.
 * MyDiscountPageCallback records the page on the loader only when a result arrives.
 */
package com.valvifen.paycentre.main.mydiscount;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

/**
 * 我的优惠Controller
 * 使用说明请注意这是一个有状态的类，对应一个页面的所有状态
 */
public final class MyDiscountLoader {
    private CenRootActivity activity;
    MyDiscountListener listener;
    private RequestHandle request;
    public int page;

    public MyDiscountLoader(CenRootActivity activity, MyDiscountListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadPage(int page) {
        if (request != null && !request.isCancelled()) {
            request.cancel();
        }

        CenBaseHttpRequest client = new CenBaseHttpRequest(activity);
        String url = ApiUrls.appListUrl;

        RequestParams params = new RequestParams();
        params.addParam("page_index", String.valueOf(page + 1));
        params.addParam("page_size", "20");
        params.addParam("flag", "mydiscount");

        request = (RequestHandle) client.post(url, params, new MyDiscountPageCallback(this, page));
    }
}
