/*
 * Turns the server's JSON month and transaction arrays into month and item lists, links each month
 * to its transactions, and reports the outcome to the UI handler as a Message. Each update method
 * parses and matches under dataLock, taking the lists for the message inside that lock, then
 * builds and sends the message under messageLock. Codes: 3 full summary, 2 added page, 6 when a
 * month's stated count is below its matched count, 4 empty response, 5 network error.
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

/**
 * Q币交易记录数据处理类
 * 
 */
public final class CenBillQcoinDataWrapper extends BillCallback {
	
    /**
     * Result of the last parseData run: false when any month's stated count is below the number of
     * transactions matched to it. Read only under dataLock, right after parseData.
     */
    private boolean allMonthsMatched;
    
    private final String logTag = "CenBillQCOINDataWrapper";

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            用于网络请求回调
	 */
	public CenBillQcoinDataWrapper(BillBaseHandler handler) {
		super(handler);
	}

    /**
     * Static, so these locks are shared by every instance: parsing is serialised across all
     * wrappers, and so is message sending.
     */
    private static Object dataLock = new Object();
    private static Object messageLock = new Object();
	
    @Override
	public final void updateSummaryDetailData(BillType billtype, RefreshArea area, JSONArray dataarray, JSONArray itemarray) {
        ArrayList<? extends Parcelable> months = null;
        ArrayList<? extends Parcelable> items = null;
        boolean matched = false;
        synchronized (dataLock) {
            // Both arrays must hold entries; otherwise the stored lists are left as they were and
            // items stays null, which sends code 4.
            if (dataarray == null || dataarray.length() == 0 || itemarray == null || itemarray.length() == 0) {
                QLog.debug(logTag, "updateSummaryDetailData no data.");
            } else {
                // A summary replaces everything: old months and items are cleared before the new
                // arrays are parsed.
                clearData();
                try {
                    for (int i = 0; i < dataarray.length(); i++) {
                        //get single month data
                        JSONObject monthjsonobject = dataarray.getJSONObject(i);
                        CenBillQCOINDataMonth billdatamonth = new CenBillQCOINDataMonth(monthjsonobject);
                        monthList.add(billdatamonth);
                    }
                    for (int i = 0; i < itemarray.length(); i++) {
                        //get single item data
                        JSONObject itemjsonobject = itemarray.getJSONObject(i);
                        CenBillQCOINDataItem billdataitem = new CenBillQCOINDataItem(itemjsonobject);
                        itemList.add(billdataitem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parseData();
                matched = allMonthsMatched;
                months = copyOf(monthList);
                items = copyOf(itemList);
            }
        }
        
        synchronized(messageLock) {
        	Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", billtype);
            b.putSerializable("cen_bill_refresh_area", area);
            if (items != null) {
                // Sends code 6 with a retry message when matching failed, otherwise code 3 with
                // the months and all items.
                if (!matched) {
                    b.putString("server_exp_string", "没找到数据，请再试一次");
                    msg.what = 6;
                } else {
                    b.putParcelableArrayList("month", months);
                    b.putParcelableArrayList("item", items);
                    msg.what = 3;
                }
            } else {
                msg.what = 4;
            }
            msg.setData(b);
            handler.sendMessage(msg);
        }
	}

	/**
	 * Adds a page: itemList keeps growing across pages, while displayItemList holds only this page.
	 * Success sends 2 with all months and just this page.
	 */
	@Override
	public final void updateQcoinData(BillType billtype, RefreshArea area, JSONArray dataarray) {
        ArrayList<? extends Parcelable> months = null;
        ArrayList<? extends Parcelable> items = null;
        boolean matched = false;
        synchronized (dataLock) {
            // An empty page changes nothing and sends code 4.
            if (dataarray == null || dataarray.length() == 0) {
                //无数据
            } else {
                //还原交易记录项及月份数据
                if(monthList != null) {
                    for (int i = 0; i < monthList.size(); i++) {
                        ((CenBillQCOINDataMonth) monthList.get(i)).reset();
                    }
                }
                if (displayItemList != null) {
                    displayItemList.clear();
                }
                try {
                    //保存网络请求获得的交易记录项
                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject object = dataarray.getJSONObject(i);
                        CenBillQCOINDataItem item = new CenBillQCOINDataItem(object);
                        itemList.add(item);
                        // Parsed a second time from the same JSON, so the display list gets its
                        // own objects rather than sharing those in itemList.
                        CenBillQCOINDataItem itemCopy = new CenBillQCOINDataItem(object);
                        displayItemList.add(itemCopy);
                    }
                } catch (Exception e) {
                    //解析异常
                    e.printStackTrace();
                }
                parseData();
                matched = allMonthsMatched;
                months = copyOf(monthList);
                items = copyOf(displayItemList);
            }
        }
        
        synchronized (messageLock) {
            //发送处理后的结果
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", billtype);
            b.putSerializable("cen_bill_refresh_area", area);
            if (items != null) {
                if (!matched) {
                	b.putString("server_exp_string", "没找到数据，请再试一次");
                    msg.what = 6;
                } else {
                    b.putParcelableArrayList("month", months);
                    b.putParcelableArrayList("item", items);
                    msg.what = 2;
                }
            } else {
                msg.what = 4;
            }
            msg.setData(b);
            handler.sendMessage(msg);
        }
	}

	@Override
    public final void sendNetError(BillType billtype, RefreshArea area, String exp) {
        // A failed body request empties the lists, as the fragment's error view does; a failed
        // pull or scroll keeps them, as the fragment keeps its rows.
        synchronized(dataLock) {
            if (area == RefreshArea.BODY_AREA) {
                clearData();
            }
        }
        
        synchronized(messageLock) {
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", billtype);
            b.putSerializable("cen_bill_refresh_area", area);
            b.putString("net_exp_string", exp);
            msg.what = 5;
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }
    
	@Override
    public final void sendDetailNetError(BillType billtype, RefreshArea area, String exp) {
        // Same handling as sendNetError: a body-area failure clears the lists, and the message
        // carries code 5 with the same keys, so the receiver cannot tell the two apart by the
        // message alone.
        synchronized(dataLock) {
            if (area == RefreshArea.BODY_AREA) {
                clearData();
            }
        }
        
        synchronized(messageLock) {
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();
            b.putSerializable("cen_bill_sub_type", billtype);
            b.putSerializable("cen_bill_refresh_area", area);
            b.putString("net_exp_string", exp);
            msg.what = 5;
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }
    
	/**
	 * 解析交易记录数据，得到月份数据
	 */
	private void parseData() {
        QLog.debug(logTag, "enter parseData.");
        
        //开始与交易记录项比较日期
        int j = 0;
        for (int i = 0; i < monthList.size(); i++) {
            CenBillQCOINDataMonth monthData = (CenBillQCOINDataMonth) monthList.get(i);
            String mData = monthData.getYear();
            String yData = monthData.getMonth();
            int start = j;
            for (; j < itemList.size(); j++) {
                CenBillQCOINDataItem item = (CenBillQCOINDataItem) itemList.get(j);
                String date = item.getYear();
                String yearDate = item.getMonth();
                //项的年月份与月份数据的年月份相比
                if(!TextUtils.isEmpty(mData) && mData.equals(date) 
                        && !TextUtils.isEmpty(yData) && yData.equals(yearDate)) {
                    //匹配成功
                    monthData.increaseCount(1);
                    // The run reached the last transaction, so the start index is j + 1 minus the
                    // count; for example, j = 2 with one match gives 2.
                    if (j == itemList.size() - 1) {
                        //当前月份一直匹配到交易项的末尾
                        if (monthData.getIncreaseCount() == 0) {
                            monthData.setOtherCount(-1);
                        } else {
                            monthData.setOtherCount(j + 1 - monthData.getIncreaseCount());
                        }
                    }
                } else {
                    //匹配失败，换下一个月份
                    if (monthData.getIncreaseCount() == 0) {
                        monthData.setOtherCount(-1);
                    } else {
                        // The first mismatch ends the run. For example, items [Mar, Mar, Feb] give
                        // March a count of 2 and a mismatch at j = 2, so March starts at 0 and
                        // February begins scanning from j = 2.
                        monthData.setOtherCount(j - monthData.getIncreaseCount());
                    }
                    break;
                }
            }
            //比较到交易项末尾时，下一个月份从本月的起始项重新比较
            if (j >= itemList.size()) {
                j = start;
            }
        }
        //校验月份数据
        allMonthsMatched = true;
        for (int i = 0; i < monthList.size(); i++) {
            CenBillQCOINDataMonth monthData = (CenBillQCOINDataMonth) monthList.get(i);
            if (monthData.getCount() < monthData.getIncreaseCount()) {
            	allMonthsMatched = false;
                break;
            }
        }
    }

}
