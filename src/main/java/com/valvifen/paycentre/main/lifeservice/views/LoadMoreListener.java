/*
 * Requests the next page of records when the list asks for more. It cancels the query's current
 * request and builds the base record parameters. It then adds the query's stPos and stMon values
 * and posts to the order-list endpoint, with a RecordCallback bound to the query and its current
 * page.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.valvifen.paycentre.main.lifeservice.RecordCallback;
import com.valvifen.paycentre.main.lifeservice.RecordQuery;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.view.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final RecordListFragment owner;

    LoadMoreListener(RecordListFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onLoadMore() {
        RecordQuery query = owner.loader;
        query.cancel();

        RequestParams rp = RecordQuery.buildRecordParams();
        rp.addParam("stpos", query.stPos);
        rp.addParam("stmon", query.stMon);

        // 发送请求
        new CenGameChargeHttpClient(query.context).post(
                ApiUrls.CEN_LS_GET_ORDER_LIST, rp, new RecordCallback(query, query.page));
    }
}
