/*
 * Holds the four text views of a transaction row; they are found once when the row is inflated and
 * reused through the view's tag.
 */
package com.valvifen.paycentre.main.bill;

import android.widget.TextView;

/**
 * Q币交易记录交易项的界面控件
 * 
 */
final class ItemViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView amountView;
    TextView balanceView;
    final CenBillQcoinAdapter owner;
	ItemViewHolder(CenBillQcoinAdapter owner) {
		this.owner = owner;
	}
}
