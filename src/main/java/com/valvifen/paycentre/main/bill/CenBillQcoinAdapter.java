/*
 * Feeds a grouped list in which each section is a month and each item is one coin transaction,
 * reading the fragment's monthList and itemList directly. Parsing sets two counters on each month.
 * One is the number of matched transactions, used as the section's item count. The other is the
 * index of the month's first transaction in itemList, used to locate each row. Section headers
 * take their display mode from the fragment's static latestBillType, and each item row gets a
 * BillItemClickListener.
 */
package com.valvifen.paycentre.main.bill;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.adapter.OnSectionSelectedListener;
import com.zentero.framework.ui.adapter.GroupListAdapter;

/**
 * Q币交易记录的Adapter
 * 
 */
final class CenBillQcoinAdapter extends GroupListAdapter {
    final CenBillQcoinFragment fragment;
    /**
     * Cached month count, refreshed only in notifyDataSetChanged, so a change to monthList appears
     * only after the adapter is notified.
     */
    private int sectionCount = 0;
    
    CenBillQcoinAdapter(CenBillQcoinFragment fragment, Activity activity, OnSectionSelectedListener monthSelectedCallback) {
    	super(activity, monthSelectedCallback);
    	this.fragment = fragment;
    }

	@Override
	protected final Object getSectionItem(int arg0) {
		return null;
	}

	@Override
	public final int getSectionCount() {
		if (fragment.monthList != null) {
			return sectionCount;
		} else {
			return 0;
		}
	}

	@Override
	public final View getSectionView(View convertView, int sectionIndex) {
		// 为item的各项关联界面控件，方便设置数据
        MonthViewHolder holder;
        // A header row is inflated and bound only when there is no recycled view; otherwise the
        // holder stored in the view's tag is reused.
        if (convertView == null) {
        	convertView = (RelativeLayout) fragment.layoutInflater.inflate(R.layout.cen_bill_qcoin_list_item, null);
            holder = new MonthViewHolder(this);
            
            convertView.setTag(holder);
            holder.monthLabel = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_month);
            holder.incomeView = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_income);
            holder.expenseView = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_outgoings);
        } else {
            holder = (MonthViewHolder) convertView.getTag();
        }
        // Any failure while binding, such as a bad cast or an index past monthList, is logged and
        // the row is returned with whatever it already showed.
        try {
            CenBillQCOINDataMonth monthData = (CenBillQCOINDataMonth) fragment.monthList.get(sectionIndex);
            
            if (monthData.isCurrentMonth()) {
                //是当前月份
                holder.monthLabel.setText("本月");
            } else {
                holder.monthLabel.setText(monthData.getMonth() + "月");
            }
            
            // In income-only and payout-only modes the income view is hidden and the single figure
            // goes in the expense view; for example, income mode shows the income total there.
            // All-transactions mode and any other mode show both figures.
            if (BillType.ALL_TRAN == CenBillQcoinFragment.latestBillType) {
            	holder.incomeView.setVisibility(View.VISIBLE);
            	holder.incomeView.setText("收入：" + monthData.getIncome() + " 币");
            	holder.expenseView.setText("支出：" + monthData.getPayout() + " 币");
            } else if (BillType.INCOME_TRAN == CenBillQcoinFragment.latestBillType) {
            	holder.incomeView.setVisibility(View.INVISIBLE);
	            holder.expenseView.setText("收入：" + monthData.getIncome() + " 币");
            } else if (BillType.PAYOUT_TRAN == CenBillQcoinFragment.latestBillType) {
            	holder.incomeView.setVisibility(View.INVISIBLE);
	            holder.expenseView.setText("支出：" + monthData.getPayout() + " 币");
            } else {
            	holder.incomeView.setVisibility(View.VISIBLE);
            	holder.incomeView.setText("收入：" + monthData.getIncome() + " 币");
            	holder.expenseView.setText("支出：" + monthData.getPayout() + " 币");
            }
            
            //只为有数据项的月份设置背景
            if (isSectionOpen(sectionIndex) && ((CenBillQCOINDataMonth) fragment.monthList.get(sectionIndex)).getIncreaseCount() > 0) {
                convertView.setBackgroundResource(R.drawable.cen_bill_qcoin_list_item_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.cen_bill_gtrans_list_item_bg_hidden);
            }
        } catch (Exception e) {
            QLog.logException("CenBillQCOINFragment", e);
        }
        
        return convertView;
	}

	@Override
	public final int getSectionItemCount(int section) {
		int count = 0;
		// While a request is running, if the months claim more transactions in total than itemList
		// holds (for example 12 claimed against 10 loaded), every section reports zero items, so
		// no row indexes past the list.
		if (fragment.requesting && fragment.monthList != null && fragment.itemList != null) {
			int total = 0;
			for (int i = 0; i < fragment.monthList.size(); i++) {
				total += ((CenBillQCOINDataMonth) fragment.monthList.get(i)).getIncreaseCount();
			}
			//月份记录总数超过已有交易项时不显示交易项
			if (total > fragment.itemList.size()) {
				return count;
			}
		}
		// A null monthList or an out-of-range section index gives zero items.
		if (fragment.monthList != null && fragment.monthList.size() >= section + 1) {
			count = ((CenBillQCOINDataMonth) fragment.monthList.get(section)).getIncreaseCount();
		}
		return count;
	}

	@Override
	protected final View getItemView(View convertView, int sectionIndex,
			int itemIndex) {
		QLog.debug("CenBillQCOINFragment", "enter getItemView.");
        ItemViewHolder holder;
        if (convertView == null) {
        	convertView = (LinearLayout) fragment.layoutInflater.inflate(R.layout.cen_bill_qcoin_list_item_subitem, null);
            holder = new ItemViewHolder(this);
            
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_subtitle);
            holder.amountView = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_amount);
            holder.balanceView = (TextView) convertView.findViewById(R.id.cen_bill_qcoin_balance);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
		// The month's first transaction index in itemList, set during parsing. A row's position is
		// that index plus itemIndex; for example, start 5 and itemIndex 2 read itemList[7].
		int startIndex = ((CenBillQCOINDataMonth) fragment.monthList.get(sectionIndex)).getOtherCount();
		
		//获得交易记录项总数
		int totalitemsCount = startIndex + itemIndex;
		// When that position is past the end of itemList, a null view is returned instead of
		// reading out of range.
		if (totalitemsCount + 1 > fragment.itemList.size()) {
			QLog.debug("CenBillQCOINFragment", "getItemView section id : " + sectionIndex);
			QLog.debug("CenBillQCOINFragment", "getItemView position id : " + itemIndex);
			QLog.debug("CenBillQCOINFragment", "getItemView start id : " + startIndex);
			//确保索引不会超界
			convertView = null;
		} else {
            CenBillQCOINDataItem item = (CenBillQCOINDataItem) fragment.itemList.get(totalitemsCount);
            
            //设置标题栏
            holder.titleView.setText(item.getGoodsName());
            //设置子标题栏
            holder.subtitleView.setText(item.getDealTime());
            //设置数目
            String dealAmt = item.getDealAmt();
            // Income amounts get a plus sign and one colour; outgoing amounts get a minus sign and
            // another.
            if (item.isAddFunds()) {
                //是收入
                holder.amountView.setText("+" + dealAmt);
                holder.amountView.setTextColor(fragment.resources.getColor(R.color.pp_col41));
            } else {
                //是支出
                holder.amountView.setText("-" + dealAmt);
                holder.amountView.setTextColor(fragment.resources.getColor(R.color.pp_col42));
            }
            //设置订单号
            holder.balanceView.setText(fragment.resources.getString(R.string.cen_cashier_pay_order_num) + item.getOrderId());
            
            //设置新更新交易记录高亮标志
            View v = convertView.findViewById(R.id.cen_bill_qcoin_badge);
            
            // The badge appears only on the row whose order id equals the fragment's
            // defaultMessage; a null order id never shows it.
            if (item.getOrderId() != null && item.getOrderId().equals(fragment.defaultMessage)) {
            	v.setVisibility(View.VISIBLE);
            } else {
            	v.setVisibility(View.GONE);
            }
            
            //设置点击事件
            convertView.setOnClickListener(new BillItemClickListener(this, item));
		}
		
		return convertView;
	}
	

    @Override
    public final void notifyDataSetChanged() {
        sectionCount = fragment.monthList.size();
        super.notifyDataSetChanged();
    }
	
}
