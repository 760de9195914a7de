/*
 * List model whose entries are CenMyDiscountItem objects, each built from one JSON record by
 * BaseListModel.
 */
package com.valvifen.paycentre.main.mydiscount;

import android.widget.BaseAdapter;

import com.valvifen.paycentre.main.model.BaseListModel;

public final class MyDiscountList extends BaseListModel {
    public MyDiscountList(BaseAdapter adapter) {
        super(CenMyDiscountItem.class, adapter);
    }
}
