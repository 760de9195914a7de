/*
 * Holds the views of one main-page row; getItemView fills the fields once per inflated view and
 * reuses them through the view tag.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;
import android.widget.TextView;

/**
 * 账户中心主页适配器的视图
 *
 */
final class ViewHolder {
    final CenMainPageAdapter adapter;

    ViewHolder(CenMainPageAdapter adapter) {
        this.adapter = adapter;
    }

    View rootView;
    TextView titleView;
    TextView amountView;
}
