/*
 * Holds the four text views of one buy row so a recycled row can be refilled without looking them
 * up again.
 */
package com.valvifen.paycentre.main.bill;

import android.widget.TextView;

final class BuyItemHolder {

    /** 交易类型。 */
    TextView typeView;

    /** 交易时间 */
    TextView titleView;

    /** 金额数量。 */
    TextView amountView;

    /** 产品名称。 */
    TextView timeView;

    final BillFragment owner;

    BuyItemHolder(final BillFragment fragment) {
        owner = fragment;
    }

}
