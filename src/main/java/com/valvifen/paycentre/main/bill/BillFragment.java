/*
 * Shows the bills of one type and wires its data path in initView: a BillBaseHandler bound to the
 * fragment, a BillDataWrapper that posts to that handler, and a FinanceBillConnection that reports
 * to the wrapper. createAdapter picks a flat list for buy records or a month-grouped list for gain
 * records. The fragment also receives month selections from the grouped adapter.
 */
package com.valvifen.paycentre.main.bill;

import android.os.Bundle;

import com.zentero.framework.QLog;

/** 财务流水。 */
public final class BillFragment extends BillBaseFragment implements com.zentero.framework.ui.adapter.OnSectionSelectedListener {

    private com.zentero.framework.ui.adapter.GroupListAdapter gainAdapter = null;

    private com.zentero.framework.ui.adapter.BaseListAdapter buyAdapter = null;

    /**
     * 创建指定类型的财务流水Fragment。
     * 
     * @param type
     *            流水类型。
     * @return 新建的Fragment。
     */
    public static BillFragment newInstance(BillType type) {
        QLog.debug("CenBillFinanceFragment", "FINANCEFragment type : " + type);
        BillFragment fragment = new BillFragment();

        Bundle bundle = new Bundle();
        // The type travels in the arguments under cen_bill_sub_type, the same key the wrapper puts
        // in each message bundle.
        bundle.putSerializable("cen_bill_sub_type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected final void initView() {
        // The handler must exist before the wrapper, which sends all its messages through it, and
        // the connection takes the wrapper as its callback.
        BillBaseHandler handler = new BillBaseHandler(this);
        dataManager = new BillDataWrapper(handler);

        // 数据请求处理。
        dataConnection = new FinanceBillConnection(rootActivity, dataManager);

        // 初始化索引。
        pageIndex = 2;

        // pageSize初始化。
        pageSize = calculatePageSize(2);

        // 页面状态。
        bodyState = BodyState.loading;
    }

    @Override
    protected final com.zentero.framework.ui.adapter.BaseListAdapter createAdapter() {
        com.zentero.framework.ui.adapter.BaseListAdapter adapter = null;
        // Any type other than BUY_TRAN or GAIN_TRAN leaves the adapter null.
        if (BillType.BUY_TRAN == billType) {
            buyAdapter = new BuyListAdapter(this, rootActivity);
            adapter = buyAdapter;

        } else if (BillType.GAIN_TRAN == billType) {
            gainAdapter = new GainExpandAdapter(this, rootActivity, this);

            adapter = gainAdapter;
        }
        return adapter;
    }

    @Override
    public final void onMonthSelected(final int position) {
        // List sections are one ahead of month positions, so month 0 scrolls to section 1.
        listView.scrollToSection(position + 1);
    }

}
