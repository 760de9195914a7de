/*
 * Shows one charge type's records as a pull-to-refresh, load-more list inside a state layout that
 * switches between loading, error, empty and normal views. onCreateView wires the views, creates
 * the adapter, the record list and the loader, then requests the first page; the loader reports to
 * ChargeQueryCallback, while the refresh, load-more and retry listeners call the loader again. The
 * fields are package-visible so these helper classes in the same package can read and update them.
 */
package com.valvifen.paycentre.main.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeRecordListener;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordList;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordLoader;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

/**
 * 话费／流量充值记录列表
 */
public final class ChargeRecordFragment extends CenFragment {

	private RefreshListView listView;

	/**
	 * Switched between its states by ChargeQueryCallback and RetryClickListener.
	 */
	CenStateViewLayout stateLayout;

	RefreshViewLayout refreshLayout;

	/**
	 * 数据缓存列表
	 */
	MobileChargeRecordList chargeRecordData;

	/**
	 * 充值请求管理 
	 */
	MobileChargeRecordLoader chargeQueryManager;

	/**
	 * Read from the arguments in onCreateView; RecordClickListener passes it on to the detail
	 * page.
	 */
	ChargeType chargeType;

	/**
	 * 查询回调
	 */
	private ChargeRecordListener queryCallback = new ChargeQueryCallback(this);

	/**
	 * 错误是是否重试
	 */
	ClickCallback retryListener = new RetryClickListener(this);

	/**
	 * 刷新回调
	 */
	private RefreshListener refreshListener = new RefreshClickListener(this);

	/**
	 * 加载更多回调
	 */
	private OnLoadMoreListener loadMoreListener = new LoadMoreListener(this);

	/**
	 * Passes the type through the arguments Bundle, which Android keeps when it re-creates the
	 * fragment.
	 */
	public static ChargeRecordFragment newInstance(ChargeType chargeType) {
		ChargeRecordFragment fragment = new ChargeRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("charge_type", chargeType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CenRootActivity rootActivity = getRootActivity();
		chargeType = (ChargeType) getArguments().getSerializable("charge_type");
		View view = inflater.inflate(R.layout.cen_fragment_common_stateview_list,
				null);
		stateLayout = (CenStateViewLayout) view.findViewById(R.id.state_layout_id);

		//初始化刷新头部布局
		refreshLayout = (RefreshViewLayout) view.findViewById(R.id.refresh_view_layout_id);
		// These listener objects were built at construction, so they exist before being registered
		// here.
		refreshLayout.setOnRefreshListener(refreshListener, new PullRefreshHeader(rootActivity, HeaderTheme.LIGHT));
		refreshLayout.setOnLoadMoreListener(loadMoreListener, new LoadMoreFooterAdapter(rootActivity));
		listView = (RefreshListView) refreshLayout.getRefreshableView(RefreshListView.class);
		listView.setVerticalScrollBarEnabled(false);
		// The loading view stays until ChargeQueryCallback picks the error, empty or normal view.
		stateLayout.showLoading();
		ChargeRecordAdapter adapter = new ChargeRecordAdapter(this, rootActivity);
		// Must be assigned before setAdapter below, because the adapter's getCount reads
		// chargeRecordData.items.
		chargeRecordData = new MobileChargeRecordList(adapter);
		chargeQueryManager = new MobileChargeRecordLoader(getRootActivity(), chargeType, queryCallback);
		listView.setAdapter(adapter);
		// Requested last, after every field the callbacks touch has been set.
		chargeQueryManager.loadFirstPage();
		return view;
	}

}
