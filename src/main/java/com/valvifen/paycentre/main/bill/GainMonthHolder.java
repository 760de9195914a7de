/*
 * Holds the month label and income views of one section header so GainExpandAdapter can refill a
 * recycled header.
 */
package com.valvifen.paycentre.main.bill;

import android.widget.TextView;

final class GainMonthHolder {

    /** 月份。 */
    TextView monthView;

    /** 收益。 */
    TextView incomeView;

    final BillFragment owner;

    GainMonthHolder(final BillFragment fragment) {
        owner = fragment;
    }

}
