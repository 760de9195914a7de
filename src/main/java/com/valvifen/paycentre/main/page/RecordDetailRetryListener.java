/*
 * Retry button set by RecordDetailCallback.onFailure. Each tap calls the activity's loadDetail to
 * request the record detail again.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

final class RecordDetailRetryListener extends ClickCallback {

    final RecordDetailCallback outer;

    RecordDetailRetryListener(RecordDetailCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View paramView) {
        //重新获取充值记录详情
        this.outer.activity.loadDetail();
    }
}
