/*
 * Holds a month header's label, income and expense views, cached in the row's tag for reuse.
 */
package com.valvifen.paycentre.main.bill;

import android.widget.TextView;

/**
 * Q币交易记录月份的界面控件
 * 
 */
final class MonthViewHolder {
    TextView monthLabel;
    TextView incomeView;
    TextView expenseView;
    final CenBillQcoinAdapter owner;
	MonthViewHolder(CenBillQcoinAdapter owner) {
		this.owner = owner;
	}
}
