/*
 * Lists gain records grouped by month: each section is one entry of the fragment's monthList, and
 * its rows are a slice of the fragment's itemList. The slice starts at the month's otherCount and
 * runs for its count, the values that BillDataWrapper.parseData computes, so months and items must
 * stay aligned with that pass. The number of sections shown is cached and refreshed only in
 * notifyDataSetChanged.
 */
package com.valvifen.paycentre.main.bill;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;

/**
 * 收益流水按月分组的列表适配器。
 */
final class GainExpandAdapter extends com.zentero.framework.ui.adapter.GroupListAdapter {

    /** 列表的section数量。 */
    private int selectedCount = 0;

    final BillFragment owner;

    private String tag = "BaseExpandListAdapter";

    /**
     * 构造器。
     * 
     * @param fragment
     *            流水所在的Fragment，从Fragment获取需要的数据。
     * @param context
     *            所属的Activity。
     * @param listener
     *            选定月份的监听。
     */
    GainExpandAdapter(final BillFragment fragment, final Activity context,
            final com.zentero.framework.ui.adapter.OnSectionSelectedListener listener) {
        super(context, listener);
        owner = fragment;
    }

    @Override
    public final int getSectionCount() {
        // Returns the cached selectedCount rather than monthList.size(), so new months appear only
        // after notifyDataSetChanged; a null monthList gives 0.
        return owner.monthList == null ? 0 : selectedCount;
    }

    @Override
    public final View getSectionView(final View convertView,
            final int sectionIndex) {

        View view = convertView;

        try {
            if (view != null) {
                view.getTag();
            }
        } catch (Exception e) {
            view = null;
        }

        GainMonthHolder holder;

        if (view == null) {

            view = (RelativeLayout) owner.layoutInflater.inflate(
                    R.layout.cen_bill_gain_month_layout, null);
            holder = new GainMonthHolder(owner);
            view.setTag(holder);

            holder.monthView = (TextView) view
                    .findViewById(R.id.cen_bill_gain_month);
            holder.incomeView = (TextView) view
                    .findViewById(R.id.cen_bill_gain_income);
        } else {
            holder = (GainMonthHolder) view.getTag();
        }

        try {
            CenBillFINANCEDataMonth item = (CenBillFINANCEDataMonth) owner.monthList.get(sectionIndex);

            String month = "";

            // The current month is labelled 本月; other months show their month text followed by 月.
            if (item.isCurrentMonth()) {
                month = "本月";
            } else {
                month = item.getMonth() + "月";
            }

            holder.monthView.setText(month);

            holder.incomeView.setText("收益" + item.getTotalMoney() + "元");

            // An open section with items gets the gray background; a closed or empty one stays
            // blue.
            if (isSectionOpen(sectionIndex)
                    && (((CenBillFINANCEDataMonth) owner.monthList.get(sectionIndex)).getCount() > 0)) {
                view.setBackgroundResource(R.drawable.cen_bill_month_gray_bg);
            } else {
                view.setBackgroundResource(R.drawable.cen_bill_month_blue_bg);
            }

        } catch (Exception e) {
            QLog.logException(tag, e);
        }

        return view;
    }

    @Override
    public final int getSectionItemCount(final int sectionIndex) {

        // While a request is running, every section reports 0 rows if the month counts add up to
        // more than itemList holds; e.g. counts 3 and 2 against 4 items give 0, which keeps
        // getItemView from reading past the list.
        if (owner.requesting && (owner.monthList != null)
                && (owner.itemList != null)) {
            int count = 0;
            for (int i = 0; i < owner.monthList.size(); i++) {
                count += ((CenBillFINANCEDataMonth) owner.monthList.get(i)).getCount();
            }

            if (count > owner.itemList.size()) {
                return 0;
            }
        }

        // Guards against a section index beyond the month list, which the cached section count can
        // allow.
        if ((owner.monthList != null)
                && (owner.monthList.size() >= (sectionIndex + 1))) {
            return ((CenBillFINANCEDataMonth) owner.monthList.get(sectionIndex)).getCount();
        } else {
            return 0;
        }
    }

    @Override
    protected final View getItemView(final View convertView,
            final int sectionIndex,
            final int rowIndex) {
        QLog.debug(tag, "enter getItemView.");

        View view = convertView;

        try {
            if (view != null) {
                view.getTag();
            }
        } catch (Exception e) {
            view = null;
        }

        BuyItemHolder holder;

        if (view == null) {

            holder = new BuyItemHolder(owner);
            view = (RelativeLayout) owner.layoutInflater.inflate(
                    R.layout.cen_bill_buy_item_layout, null);
            view.setTag(holder);

            holder.typeView = (TextView) view
                    .findViewById(R.id.cen_bill_buy_type_view);
            holder.amountView = (TextView) view
                    .findViewById(R.id.cen_bill_buy_amount_view);
            holder.titleView = (TextView) view
                    .findViewById(R.id.cen_bill_buy_title_view);
            holder.timeView = (TextView) view
                    .findViewById(R.id.cen_bill_buy_time_view);
        } else {
            holder = (BuyItemHolder) view.getTag();
        }

        final CenBillFINANCEDataMonth section = (CenBillFINANCEDataMonth) owner.monthList
                .get(sectionIndex);
        // otherCount is the month's first index in itemList, so row 1 of a month that starts at 2
        // reads item 3.
        final int start = section.getOtherCount();
        final int id = start + rowIndex;
        // A row past the end of itemList is logged and returned as a null view.
        if ((id + 1) > owner.itemList.size()) {
            QLog.debug(tag, "getItemView section id : " + sectionIndex);
            QLog.debug(tag, "getItemView position id : " + rowIndex);
            QLog.debug(tag, "getItemView start id : " + start);
            view = null;
        } else {
            CenBillFINANCEGainDataItem dataItem = (CenBillFINANCEGainDataItem) owner.itemList.get(id);

            holder.typeView.setText("收益");

            // 设置时间。
            holder.titleView.setText(dataItem.getIncomeDate());

            holder.amountView.setText(dataItem.getIncomeMoney());

            // 设置产品名称。
            holder.timeView.setText(dataItem.getProductName());

        }

        return view;
    }

    @Override
    protected final Object getSectionItem(final int sectionIndex) {
        return null;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The section count is taken from monthList only here, before the base class redraws, so
        // monthList must not be null at this point.
        selectedCount = owner.monthList.size();
        super.notifyDataSetChanged();
    }

}
