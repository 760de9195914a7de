package com.valvifen.paycentre.main.lifeservice.views;

import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.valvifen.paycentre.main.lifeservice.RecordCallback;
import com.valvifen.paycentre.main.lifeservice.RecordQuery;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.view.OnLoadMoreListener;

/**
 * Fetches the next page when the load-more footer asks for it.
 */
final class LoadMoreListener implements OnLoadMoreListener {
    final RecordListFragment owner;

    LoadMoreListener(RecordListFragment ovf) {
        owner = ovf;
    }

    @Override
    public final void onLoadMore() {
        RecordQuery cpqgw = owner.loader;
        // Cancels any running query first so two responses do not race.
        cpqgw.cancel();

        RequestParams rp = RecordQuery.buildRecordParams();
        // Paging continues from stPos and stMon kept on the query. The response goes to
        // RecordCallback tagged with the current page.
        rp.addParam("stpos", cpqgw.stPos);
        rp.addParam("stmon", cpqgw.stMon);

        // 发送请求
        new CenGameChargeHttpClient(cpqgw.context).post(
                ApiUrls.CEN_LS_GET_ORDER_LIST, rp, new RecordCallback(cpqgw, cpqgw.page));
    }
}
