/*
 * Opens the detail screen for one coin transaction row. The adapter sets one listener per bound
 * row, and a click packs that row's deal type, time, amounts, goods and pay names and order id
 * into the detail activity's intent, then starts it from the fragment's root activity.
 */
package com.valvifen.paycentre.main.bill;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.page.CenQCoinDetailActivity;

/**
 * Q币交易记录项的点击事件
 * 
 */
final class BillItemClickListener implements View.OnClickListener {
    final CenBillQcoinAdapter owner;
    final CenBillQCOINDataItem item;
	BillItemClickListener(CenBillQcoinAdapter owner, CenBillQCOINDataItem item) {
		this.owner = owner;
		this.item = item;
	}

    @Override
    public final void onClick(View v) {
        //启动详情页面
    	Intent intent = CenQCoinDetailActivity.createIntent(owner.fragment.rootActivity, item.getDealType(), item.getDealTime(), item.getDealAmt(), item.getAmount(), item.getGoodsName(), item.getPayName(), item.getOrderId());
        owner.fragment.rootActivity.startActivity(intent);
    }
}
