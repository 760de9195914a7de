/*
 * List model for charge records that also tracks paging state. noMoreData is set when a batch is
 * null or empty, and clear resets it. lastKey holds the cursor pair taken from the last stored
 * item.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

import android.util.Pair;
import android.widget.BaseAdapter;

import com.valvifen.paycentre.main.model.BaseListModel;

import org.json.JSONArray;

public final class MobileChargeRecordList extends BaseListModel {
    public Pair lastKey;
    public boolean noMoreData;

    public MobileChargeRecordList(BaseAdapter adapter) {
        super(CenMobileChargeRecordItem.class, adapter);
    }

    @Override
    public final void clear() {
        noMoreData = false;
        super.clear();
    }

    @Override
    public final void appendItems(JSONArray data) {
        if (data == null || data.length() == 0) {
            noMoreData = true;
        }
        super.appendItems(data);
        // This check runs after the append, so an empty batch keeps the previous cursor. If the
        // list ends with an item having m "A" and p "7", lastKey becomes ("A","7").
        if (!items.isEmpty()) {
            CenMobileChargeRecordItem lastItem = (CenMobileChargeRecordItem) items.get(items.size() - 1);
            lastKey = new Pair(lastItem.rechargeMobile, lastItem.pageToken);
        }
    }
}
