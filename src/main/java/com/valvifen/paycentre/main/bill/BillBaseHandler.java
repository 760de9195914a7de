/*
 * Passes bill request results from messages to the fragment. It reaches the fragment through a
 * weak reference and drops a message if the fragment is gone or if the message's bill type and
 * refresh area differ from the fragment's current request. It then dispatches on msg.what: 2
 * replaces the month list but appends items, 3 clears both lists before adding, 4 reports no data,
 * and 5 and 6 report network and server errors. Any other value only reaches super.handleMessage.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zentero.framework.QLog;

import java.lang.ref.WeakReference;

public final class BillBaseHandler extends Handler {
    private final String tag="CenBillBaseHandler";

    /**
     * A weak reference, so pending messages do not keep the fragment alive; once it is collected,
     * messages are ignored.
     */
    private WeakReference fragmentRef;

    public BillBaseHandler(BillBaseFragment billBaseFragment) {
        this.fragmentRef = new WeakReference(billBaseFragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        BillBaseFragment tabFragment = ((BillBaseFragment) fragmentRef.get());
        if (tabFragment == null) {
            QLog.info(tag, "handleMessage, theclass == null!");
            return;
        } 
        Bundle data = msg.getData();
        if (!tabFragment.isSameRequest((BillType) data.getSerializable("cen_bill_sub_type"),
                (RefreshArea) data.getSerializable("cen_bill_refresh_area"))) {
            QLog.error(tag, "handleMessage not same request skip!!!");
            return;
        }
        switch (msg.what) {
            case 2:
                QLog.error(tag, "REFRESH_DETAIL");
                tabFragment.clearMonthData();
                tabFragment.addMonthFromMessage(msg); // 刷新月份
                tabFragment.addItemFromMessage(msg); // 刷新条数
                tabFragment.handleRefreshSuccess();
                break;
            case 3:
                QLog.error(tag, "NEW_DATA");
                tabFragment.clearData();
                tabFragment.addMonthFromMessage(msg); // 加入月份数据
                tabFragment.addItemFromMessage(msg); // 加入子项条目
                tabFragment.handleRefreshSuccess();
                break;
            case 4:
                QLog.error(tag, "NO_DATA");
                tabFragment.handleRefreshNoData();
                break;
            case 5:
                QLog.error(tag, "NET_EXCEPTION");
                tabFragment.notifyNetException(msg);
                break;
            case 6:
                QLog.error(tag, "SERVER_EXCEPTION");
                tabFragment.notifyServerException(msg);
                break;
        }
        super.handleMessage(msg);
    }

}
