/*
 * Click listener bound to one list row. It keeps the item that was shown when the row was bound
 * and hands it to MyDiscountAdapter.openItem on each tap.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.main.mydiscount.CenMyDiscountItem;
import com.zentero.framework.ui.ClickCallback;

final class MyDiscountItemClickListener extends ClickCallback {

    final MyDiscountAdapter adapter;
    final CenMyDiscountItem item;

    MyDiscountItemClickListener(MyDiscountAdapter adapter, CenMyDiscountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View paramView) {
        this.adapter.openItem(this.item);
    }
}
