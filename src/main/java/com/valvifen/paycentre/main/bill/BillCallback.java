package com.valvifen.paycentre.main.bill;

import android.os.Handler;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Base of the bill data wrappers: holds the month and item lists and the handler that carries
 * results back to the fragment. displayItemList holds only the items of the last page.
 */
public abstract class BillCallback {

    protected final Handler handler;

    protected final ArrayList monthList = new ArrayList();

    protected final ArrayList itemList = new ArrayList();

    protected final ArrayList displayItemList = new ArrayList();

    public BillCallback(BillBaseHandler handler) {
        this.handler = handler;
    }

    /** A copy of the list, taken under the wrapper's data lock, for a message to carry. */
    protected static <T extends Parcelable> ArrayList<T> copyOf(ArrayList<T> list) {
        return list == null ? null : new ArrayList<T>(list);
    }

    public void clearData() {
        monthList.clear();
        itemList.clear();
        displayItemList.clear();
    }

    /**
     * Months and their first page of items, replacing what is held. Only the Q-coin wrapper
     * takes these; the others ignore them.
     */
    public void updateSummaryDetailData(BillType billtype, RefreshArea area, JSONArray dataarray, JSONArray itemarray) {
    }

    /**
     * A further page of Q-coin items.
     */
    public void updateQcoinData(BillType billtype, RefreshArea area, JSONArray dataarray) {
    }

    /**
     * The summary request failed.
     */
    public void sendNetError(BillType billtype, RefreshArea area, String exp) {
    }

    /**
     * A detail request failed.
     */
    public void sendDetailNetError(BillType billtype, RefreshArea area, String exp) {
    }
}
