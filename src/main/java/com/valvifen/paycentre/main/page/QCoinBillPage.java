/*
 * Bill tab page for coin records; it builds a bill header for the QCoin channel and attaches its
 * root view.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.BaseTabPage;
import com.valvifen.paycentre.main.bill.BillChannel;
import com.valvifen.paycentre.main.bill.BillTabHeader;

/**
 * 充值记录页
 *
 */
public final class QCoinBillPage extends BaseTabPage {
    @Override
    protected final void initPage() {
        BillTabHeader header = new BillTabHeader(activity, BillChannel.QCoin);
        attachView(header.rootView);
    }
}
