/*
 * Lists buy and redemption records, reading rows straight from the owning fragment's itemList.
 * getItemView reuses a row's BuyItemHolder through the view tag, fills in type, time, amount and
 * product name, and attaches a click listener for that item. getCount follows the same list, so
 * the rows match what the fragment holds at redraw.
 */
package com.valvifen.paycentre.main.bill;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;

/**
 * 购买流水列表数据适配器。
 */
final class BuyListAdapter extends com.zentero.framework.ui.adapter.BaseListAdapter {

    final BillFragment owner;

    /**
     * 构造器。
     * 
     * @param fragment
     *            流水所在的Fragment，从Fragment获取需要的数据。
     * @param context
     *            所属的Activity。
     */
    BuyListAdapter(final BillFragment fragment, final Activity context) {
        super(context);
        owner = fragment;
    }

    @Override
    protected final View getItemView(final int position, final View convertView) {
        BuyItemHolder holder;

        View view = convertView;

        // A fresh row is inflated and its views looked up once; recycled rows get their holder
        // back from the tag.
        if (view == null) {

            holder = new BuyItemHolder(owner);
            view = owner.layoutInflater.inflate(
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

        // position indexes itemList directly, so getCount and this lookup must read the same list.
        final CenBillFINANCEBuyDataItem dataItem = (CenBillFINANCEBuyDataItem) owner.itemList
                .get(position);

        String text = "";

        // 设置type的显示。
        String orderType = dataItem.getOrderType();
        // Starts true, so 01 and any code not listed below stay red, and only 02 and 03 switch to
        // gray; an unknown code also leaves the type label empty.
        boolean setRed = true;

        // 01购买，02-快速赎回，03-普通赎回.
        if ("01".equals(orderType)) {

            text = "购买";
        } else if ("02".equals(orderType)) {

            text = "快速赎回";
            setRed = false;
        } else if ("03".equals(orderType)) {

            text = "普通赎回";
            setRed = false;
        }

        holder.typeView.setText(text);

        // 设置时间。
        holder.titleView.setText(dataItem.getOrderTime());

        // 设置金额。
        if (setRed) {
            holder.amountView
                    .setTextColor(owner.resources.getColor(R.color.red));
        } else {
            holder.amountView.setTextColor(owner.resources
                    .getColor(R.color.gray));
        }

        holder.amountView.setText(dataItem.getOrderAmount() + "元");

        // 设置产品名称。
        holder.timeView.setText(dataItem.getProductName());

        // A new listener is set on every bind, because a recycled view would otherwise keep the
        // listener of the item it showed before.
        view.setOnClickListener(new BuyItemClickListener(this, dataItem));

        return view;
    }

    @Override
    public final int getCount() {
        // A null list gives 0 rows.
        return owner.itemList == null ? 0 : owner.itemList.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Rows are read from itemList in getItemView, so no item object is returned here.
        return null;
    }

}
