/*
 * Sets up the coin bill list. It creates the data wrapper with a handler bound to itself and the
 * network connection that feeds the wrapper, starts in the loading state, and supplies the grouped
 * adapter.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Bundle;

import com.zentero.framework.QLog;
import com.zentero.framework.ui.adapter.GroupListAdapter;
import com.zentero.framework.ui.adapter.OnSectionSelectedListener;

public final class CenBillQcoinFragment extends BillBaseFragment implements OnSectionSelectedListener {
    /**
     * Static and set by each newInstance call, so the most recently created fragment's type
     * decides how every adapter draws month headers.
     */
    static BillType latestBillType;

    public static CenBillQcoinFragment newInstance(BillType type) {
		QLog.debug("CenBillQCOINFragment", "QCOINFragment type : " + type);
		latestBillType = type;
		CenBillQcoinFragment f = new CenBillQcoinFragment();
		Bundle args = new Bundle();
		args.putSerializable("cen_bill_sub_type", type);
		f.setArguments(args);
		return f;
	}
    
    @Override
    protected final void initView() {
        //初始化 数据处理类，网络请求类
        dataManager = new CenBillQcoinDataWrapper(new BillBaseHandler(this));
        dataConnection = new BillDataConnection(rootActivity, dataManager);
        
        //初始化初始页码，每页交易记录数
    	pageIndex = 2;
    	pageSize = calculatePageSize(pageIndex);

        bodyState = BodyState.loading;
    }

	@Override
	protected final GroupListAdapter createAdapter() {
		listAdapter = new CenBillQcoinAdapter(this, rootActivity, this);
		return listAdapter;
	}

	private GroupListAdapter listAdapter = null;

	@Override
	public final void onMonthSelected(int index) {
		// The selected month index is shifted by one before being used as a list section.
		listView.scrollToSection(index + 1);
	}
}
