/*
 * Turns bill JSON arrays into month and item lists and reports each outcome to the handler as a
 * Message whose what code selects the case: 2 when only the newly parsed page is sent, 3 when the
 * lists were rebuilt from scratch, 4 when the input was empty or missing, and 5 for a network
 * error with its text. Every method first changes the inherited lists under dataLock, then builds
 * and sends the message under messageLock. Both locks are static, so list changes and sends are
 * serialized across all instances. For gain data, parseData must run after items are added, so
 * that each month's count and start index match itemList.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zentero.framework.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class BillDataWrapper extends BillCallback {
    /**
     * 数据锁。
     */
    private static Object dataLock = new Object();
    /**
     * 发送消息锁。
     */
    private static Object messageLock = new Object();

    private final String TAG = "CenBillFINANCEDataWrapper";

    public BillDataWrapper(BillBaseHandler handler) {
        super(handler);
    }

    /**
     * 把收益明细与月份对应。
     * 
     * 统计每个月的明细条数，并记录该月明细在列表中的起始位置。
     */
    private void parseData() {

        QLog.debug(TAG, "enter parseData.");

        // 遍历月份。
        int itemIndex = 0;
        // Months and items are matched in one forward pass, so itemList must hold items grouped by
        // month in the same order as monthList; itemIndex carries the first unmatched item on to
        // the next month. Example: months [March, February] and items [March, March, February]
        // give March count 2 with start 0 (mismatch at k=2, so 2-2) and February count 1 with
        // start 2 (last item, so 3-1).
        for (int i = 0; i < monthList.size(); i++) {
            CenBillFINANCEDataMonth monthItem = (CenBillFINANCEDataMonth) monthList.get(i);
            String month = monthItem.getYear();
            String monthText = monthItem.getMonth();

            // 遍历进项。
            for (int k = itemIndex; k < itemList.size(); k++) {
                CenBillFINANCEGainDataItem itemItem = (CenBillFINANCEGainDataItem) itemList.get(k);
                String recordYear = itemItem.getYear();
                String recordMonth = itemItem.getMonth();

                // 年月一致时计入该月。
                if (!TextUtils.isEmpty(month) && month.equals(recordYear)
                        && !TextUtils.isEmpty(monthText)
                        && monthText.equals(recordMonth)) {
                    // Counts add to what the month object already holds, which is why callers call
                    // reset() or clearData() before this pass.
                    monthItem.increaseCount(1);

                    // When a month's run reaches the end of itemList, no mismatch follows to write
                    // the start index, so it is written here as k+1 minus the count.
                    if (k == itemList.size() - 1) {

                        // 确保最后一个月能取到正确的值。
                        if (monthItem.getCount() == 0) {
                            monthItem.setOtherCount(-1);
                        } else {
                            monthItem.setOtherCount(k + 1 - monthItem.getCount());
                        }
                    }
                } else {

                    // 记录该月明细在列表中的起始位置。
                    if (monthItem.getCount() == 0) {
                        // -1 marks a month with no items; GainExpandAdapter reads otherCount as
                        // the month's first index in itemList, and with a count of 0 it asks for
                        // no rows.
                        monthItem.setOtherCount(-1);
                    } else {
                        monthItem.setOtherCount(k - monthItem.getCount());
                    }

                    // The mismatching item belongs to a later month, so the next month starts
                    // scanning from it.
                    itemIndex = k;
                    break;
                }
            }
        }
    }

    /**
     * 清空数据并发送错误消息。
     * 
     * @param refresh
     *            刷新区域。
     * @param text
     *            错误信息。
     */
    public final void notifySummaryError(BillType type, RefreshArea refresh,
            String text) {
        // A failed body request drops the cached data before what 5 is sent with the error text;
        // a failed pull or scroll keeps it, as the fragment keeps its rows.
        synchronized (dataLock) {
            if (refresh == RefreshArea.BODY_AREA) {
                clearData();
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            b.putString("net_exp_string", text);
            m.what = 5;
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 追加收益明细并重新与月份对应。
     * 
     * @param refresh
     *            刷新区域。
     * @param array
     *            收益明细数据。
     */
    public final void updateSummary(BillType type, RefreshArea refresh, JSONArray array) {
        // Both stay null when the array is empty, and a null items list is what selects what 4
        // below.
        ArrayList<? extends Parcelable> months = null;
        ArrayList<? extends Parcelable> items = null;
        synchronized (dataLock) {
            if (array == null || array.length() == 0) {
                // No copy is taken, so what 4 goes out below.
            } else {
                // parseData rebuilds the month counts from the whole itemList, so they are reset
                // first; otherwise each page would add its items on top of counts that already
                // include earlier pages.
                if (monthList != null) {
                    for (int i = 0; i < monthList.size(); i++) {
                        ((CenBillFINANCEDataMonth) monthList.get(i)).reset();
                    }
                }

                // displayItemList holds only this page, while itemList is never cleared here, so
                // pages accumulate in itemList across calls.
                if (displayItemList != null) {
                    displayItemList.clear();
                }

                try {
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);

                        // 进项数据初始化。
                        CenBillFINANCEGainDataItem item = new CenBillFINANCEGainDataItem(
                                object);
                        // Two separate objects are built from the same JSON, one for the
                        // accumulating itemList and one for the per-page display list.
                        itemList.add(item);

                        // 进项数据初始化。 -- 显示。
                        CenBillFINANCEGainDataItem itemDisplay = new CenBillFINANCEGainDataItem(
                                object);
                        displayItemList.add(itemDisplay);
                    }
                } catch (Exception e) {
                    // A bad element stops the loop but not the method: items parsed before it are
                    // kept, and the page is still matched to months and sent with what 2.
                    e.printStackTrace();
                }

                // Runs over the full itemList, so start indexes for earlier pages are recomputed
                // along with the new one.
                parseData();
                // copyOf runs while dataLock is held, so no other update in this class changes the
                // lists during the call.
                months = copyOf(monthList);
                items = copyOf(displayItemList);
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            // The bundle carries the full month list but only this page's items.
            if (items != null) {
                b.putParcelableArrayList("month", months);
                b.putParcelableArrayList("item", items);
                m.what = 2;
            } else {
                m.what = 4;
            }
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 用新的月份和收益明细替换原有数据。
     * 
     * @param refresh
     *            刷新区域。
     * @param array0
     *            每月收益数据。
     * @param array
     *            收益明细数据。
     */
    public final void updateSummaryDetail(BillType type, RefreshArea refresh,
            JSONArray array0, JSONArray array) {
        ArrayList<? extends Parcelable> months = null;
        ArrayList<? extends Parcelable> items = null;
        synchronized (dataLock) {
            // Both arrays must be non-empty; if either is missing, nothing is cleared and what 4
            // is sent, so the current lists survive.
            if (array0 == null || array0.length() == 0 || array == null
                    || array.length() == 0) {
                QLog.debug(TAG, "updateSummaryDetailData no data.");
            } else {
                // Unlike updateSummary, existing months and items are dropped, so this call starts
                // a fresh result.
                clearData();

                try {
                    // Months are loaded before items are matched because parseData walks monthList
                    // and consumes itemList in that order.
                    for (int i = 0; i < array0.length(); i++) {
                        JSONObject object = array0.getJSONObject(i);

                        // 进项数据初始化
                        CenBillFINANCEDataMonth month = new CenBillFINANCEDataMonth(
                                object);
                        monthList.add(month);
                    }

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // 进项数据初始化。
                        CenBillFINANCEGainDataItem item = new CenBillFINANCEGainDataItem(
                                object);
                        itemList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                parseData();
                months = copyOf(monthList);
                // Here the whole itemList is sent, with what 3, rather than a single display page.
                items = copyOf(itemList);
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            if (items != null) {
                b.putParcelableArrayList("month", months);
                b.putParcelableArrayList("item", items);
                m.what = 3;
            } else {
                m.what = 4;
            }
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 清空数据并发送错误消息。
     * 
     * @param refresh
     *            刷新区域。
     * @param text
     *            错误信息。
     */
    public final void notifyDetailError(BillType type, RefreshArea refresh,
            String text) {
        // As in notifySummaryError, only a BODY_AREA refresh clears the lists; type and area go
        // back in the bundle either way.
        synchronized (dataLock) {
            if (refresh == RefreshArea.BODY_AREA) {
                clearData();
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            b.putString("net_exp_string", text);
            m.what = 5;
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 用新的购买和赎回明细替换原有数据。
     * 
     * @param refresh
     *            刷新区域。
     * @param array
     *            数据。
     */
    public final void updateBuyDetail(BillType type, RefreshArea refresh,
            JSONArray array) {
        // Buy items have no month grouping, so parseData is not called and only an item list is
        // sent.
        ArrayList<? extends Parcelable> items = null;
        synchronized (dataLock) {
            if (array == null || array.length() == 0) {
                // No copy is taken, so what 4 goes out below.
            } else {
                // Replaces the previous items; an empty array leaves them untouched.
                clearData();

                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // 初始化数据。
                        CenBillFINANCEBuyDataItem item = new CenBillFINANCEBuyDataItem(
                                object);
                        itemList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                items = copyOf(itemList);
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            if (items != null) {
                b.putParcelableArrayList("item", items);
                // Uses what 3 with the full list, the same code as the replacing case in
                // updateSummaryDetail.
                m.what = 3;
            } else {
                m.what = 4;
            }
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 清空数据并发送错误消息。
     * 
     * @param refresh
     *            刷新区域。
     * @param text
     *            错误信息。
     */
    public final void notifyPublicDetailError(BillType type, RefreshArea refresh,
            String text) {
        synchronized (dataLock) {
            if (refresh == RefreshArea.BODY_AREA) {
                clearData();
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            b.putString("net_exp_string", text);
            m.what = 5;
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 追加购买和赎回明细。
     * 
     * @param refresh
     *            刷新区域。
     * @param array
     *            数据。
     */
    public final void updatePublicBuyDetail(BillType type, RefreshArea refresh,
            JSONArray array) {
        // Appends a page of buy items: itemList grows across calls, while only the new page goes
        // out with what 2.
        ArrayList<? extends Parcelable> items = null;
        synchronized (dataLock) {
            if (array == null || array.length() == 0) {
                // No copy is taken, so what 4 goes out below.
            } else {
                // Only this page's items are sent, so the fragment does not append earlier pages
                // again.
                displayItemList.clear();

                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // 初始化数据。
                        CenBillFINANCEBuyDataItem item = new CenBillFINANCEBuyDataItem(
                                object);
                        // Appended to both lists.
                        itemList.add(item);

                        // 初始化数据。
                        CenBillFINANCEBuyDataItem itemDisplay = new CenBillFINANCEBuyDataItem(
                                object);
                        displayItemList.add(itemDisplay);
                    }
                } catch (Exception e) {
                    // As in updateSummary, items before a bad element stay in both lists and the
                    // partial page is still sent.
                    e.printStackTrace();
                }
                items = copyOf(displayItemList);
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            if (items != null) {
                b.putParcelableArrayList("item", items);
                m.what = 2;
            } else {
                m.what = 4;
            }
            m.setData(b);
            handler.sendMessage(m);
        }
    }

    /**
     * 清空数据并发送错误消息。
     * 
     * @param refresh
     *            刷新区域。
     * @param text
     *            错误信息。
     */
    public final void notifyRefreshError(BillType type, RefreshArea refresh,
            String text) {
        // Same rule as the other error methods: rows are kept for a pull or scroll refresh and
        // cleared only for BODY_AREA.
        synchronized (dataLock) {
            if (refresh == RefreshArea.BODY_AREA) {
                clearData();
            }
        }
        synchronized (messageLock) {
            Message m = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", type);
            b.putSerializable("cen_bill_refresh_area", refresh);
            b.putString("net_exp_string", text);
            m.what = 5;
            m.setData(b);
            handler.sendMessage(m);
        }
    }

}
