/*
 * Abstract base for a paged bill list screen: it inflates a body with a state layout and a
 * pull-to-refresh list, sends page requests through dataConnection, and updates the list and body
 * view as results arrive. Subclasses supply initView and createAdapter, and dataConnection must be
 * set, because requestBillData does nothing while it is null. Each request records its BillType
 * and RefreshArea in billType and refreshArea. BillBaseHandler drops any message whose type and
 * area differ from these, and otherwise calls the add, clear and handle methods here. Results are
 * applied by area: BODY_AREA drives the body state, LIST_PULL_DOWN the refresh header and
 * LIST_SCROLL the load-more footer, while pageIndex holds the next page to load.
 */
package com.valvifen.paycentre.main.bill;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.adapter.BaseListAdapter;
import com.zentero.framework.ui.adapter.GroupListAdapter;
import com.zentero.framework.ui.adapter.SectionListAdapter;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;

public abstract class BillBaseFragment extends CenFragment {
    /**
     * Shows the body's normal, loading, error or empty view, as applyBodyState directs.
     */
    private CenStateViewLayout stateLayout;

    /**
     * Hosts the list with its pull-down header and load-more footer; the succeeded, failed and
     * no-more calls end those indicators.
     */
    private RefreshViewLayout refreshLayout;

    protected CenRootActivity rootActivity;

    protected RefreshListView listView;

    protected BaseListAdapter adapter;

    protected Resources resources;

    /**
     * Text for the error view, taken from exception messages; applyBodyState replaces it with the
     * load-failed string when empty.
     */
    private String errorMessage; //error string

    /**
     * Last state shown; setBodyState compares against it so that repeating the same state does
     * nothing.
     */
    protected BodyState bodyState;

    protected BillCallback dataManager;

    /**
     * Sends page requests; it must be set by the end of initView at the latest, or the first
     * reloadData sends nothing and the body stays in loading.
     */
    protected CenBillDataConnection dataConnection;

    /** 账单按照月分类数组 */
    protected ArrayList monthList;
    /** 账单子项数组 */
    protected ArrayList itemList;
    /** 是否正在进行请求 */
    protected boolean requesting;
    /** 分页请求页号 */
    protected int pageIndex;
    /** 分页大小 */
    protected int pageSize;
    /** 布局填充器 */
    protected LayoutInflater layoutInflater;
    /** 当前请求的账单类型 */
    BillType billType;
    /** 当前刷新区域 */
    RefreshArea refreshArea;

    private final String tag;

    private RefreshListener pullDownListener; // 下拉监听

    private OnLoadMoreListener scrollListener; // 滚动上拉监听

    protected String defaultMessage;

    /**
     * Starts in the loading state with requesting true, and builds the two list listeners once so
     * onCreateView can attach them.
     */
    public BillBaseFragment() {
        this.tag = "CenBillBaseFragment";
        this.bodyState = BodyState.loading;
        this.monthList = new ArrayList();
        this.itemList = new ArrayList();
        this.requesting = true;
        this.pullDownListener = new PullDownListener(this);
        this.scrollListener = new ScrollListener(this);
        this.defaultMessage = "";
    }

    protected abstract void initView();
    
    protected abstract BaseListAdapter createAdapter();
    
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null; a missing key leaves billType null, and every later
        // request then carries a null type.
        this.billType = (BillType) getArguments().getSerializable("cen_bill_sub_type");
        View bodyView = layoutInflater.inflate(R.layout.mobilechargerecord_activity_cen, null);
        this.rootActivity = getRootActivity();
        this.layoutInflater = layoutInflater;
        this.resources = this.rootActivity.getResources();
        this.stateLayout = (CenStateViewLayout) bodyView.findViewById(R.id.cen_stateview);
        this.refreshLayout = (RefreshViewLayout) bodyView.findViewById(R.id.cen_list_layout);
        // Runs before reloadData, so fields set there, such as dataConnection, are in place for
        // the first request.
        initView();
        // Shows the initial loading state directly, because setBodyState would skip it as
        // unchanged.
        applyBodyState(this.bodyState);
        QLog.info(this.tag, "initListView.");
        refreshLayout.setOnRefreshListener(pullDownListener, new PullRefreshHeader(rootActivity, HeaderTheme.LIGHT)); // 下拉刷新header和监听器
        refreshLayout.setOnLoadMoreListener(scrollListener, new LoadMoreFooterAdapter(rootActivity)); // 上拉自动加载footer和监听器
        listView = (RefreshListView) refreshLayout.getRefreshableView(RefreshListView.class);
        // A null adapter is only logged; the list then has no adapter, but requests still go out.
        adapter = createAdapter();
        if (adapter == null) {
            QLog.error(tag, "initListView mAdapter == null!");
        } else {
            // SectionListAdapter is checked first, so an adapter that is of both kinds is
            // installed as a section adapter.
            if (adapter instanceof SectionListAdapter) {
                listView.setSectionAdapter((SectionListAdapter) adapter, true);
            } else if (adapter instanceof GroupListAdapter) {
                listView.setGroupAdapter((GroupListAdapter) adapter, true);
            } else {
                listView.setAdapter(adapter);
            }
        }
        reloadData();
        return bodyView;
    }
    
    /**
     * Appends months from the message's month list; a missing bundle, a missing key or a failed
     * read adds nothing, so callers must clear beforehand when they want the data replaced.
     */
    final void addMonthFromMessage(Message message) {
        QLog.error(tag, "enter addMonthFromMessage.");
        ArrayList newMonthList = null;
        Bundle data = message.getData();
        if (data != null) {
            try {
                newMonthList = data.getParcelableArrayList("month");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newMonthList != null) {
            this.monthList.addAll(newMonthList);
        } else {
            QLog.info(tag, "addMonthFromMessage month_new == null");
        }
    }

    /**
     * Matches only when both the type and the area equal the current fields. For example, a
     * LIST_SCROLL reply that arrives after a pull-down has set refreshArea to LIST_PULL_DOWN
     * returns false and is dropped.
     */
    final boolean isSameRequest(BillType param, RefreshArea area) {
        boolean sameRequest = false;
        QLog.debug(this.tag, "isSameRequest type : " + param);
        QLog.debug(this.tag, "isSameRequest mDataType : " + this.billType);
        QLog.debug(this.tag, "isSameRequest area : " + area);
        QLog.debug(this.tag, "isSameRequest mRefreshArea : " + this.refreshArea);
        if (param == this.billType && area == this.refreshArea) {
            sameRequest = true;
        }
        return sameRequest;
    }

    /**
     * Rows per screen are screen width divided by item height, rounded to the nearest whole
     * number, floored at 10 and then doubled. For example, 1080/90 gives 12 and a result of 24,
     * while 720/120 gives 6, which rises to 10 for a result of 20. If the lookup throws, size
     * stays 0 and the result is 20.
     */
    public final int calculatePageSize(final int pageIndex) {
        int size = 0;
        try {
            size = (int) ((float) AppUtils.getScreenWidth(rootActivity) / resources
                    .getDimensionPixelSize(R.dimen.cen_bill_item_height) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (size <= 10) {
            size = 10;
        }
        return 2 * size;
    }

    /**
     * Appends items from the message's item list; a missing bundle, a missing key or a failed read
     * adds nothing.
     */
    final void addItemFromMessage(Message message) {
        QLog.error(tag, "enter addItemFromMessage.");
        ArrayList newItemList = null;
        Bundle data = message.getData();
        if (data != null) {
            try {
                newItemList = data.getParcelableArrayList("item");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newItemList != null) {
            this.itemList.addAll(newItemList);
        }
    }

    /**
     * Ends whichever indicator the current refreshArea started: the body error view, the pull-down
     * header or the load-more footer.
     */
    final void notifyNetException(Message message) {
        QLog.info(tag, "enter notifyNetException.");
        this.errorMessage = message.getData().getString("net_exp_string");
        QLog.error(tag, "notifyNetException error is : " + this.errorMessage);
        if (refreshArea == RefreshArea.BODY_AREA) {
            this.setBodyState(BodyState.exception);
        } else if (refreshArea == RefreshArea.LIST_PULL_DOWN) {
            this.completePullDownRefresh(RefreshResult.fail);
        } else if (refreshArea == RefreshArea.LIST_SCROLL) {
            this.completeScrollRefresh(RefreshResult.fail);
        } else {
            QLog.info(tag, "handleRefreshException, error branch.");
        }
    }

    /**
     * Shows the body error view whatever refreshArea is; this also clears the loaded data, unless
     * the body already shows the error.
     */
    final void notifyServerException(Message message) {
        QLog.info(tag, "enter notifyServerException.");
        this.errorMessage = message.getData().getString("server_exp_string");
        QLog.error(tag,
                "notifyServerException error is : " + this.errorMessage);
        this.setBodyState(BodyState.exception);
    }

    /**
     * 下拉刷新完成后的处理
     */
    private void completePullDownRefresh(RefreshResult result) {
        // A pull-down reloads page 1, so on both success and failure the next scroll load asks for
        // page 2.
        this.pageIndex = 2;
        if (result == RefreshResult.succ) {
            this.refreshLayout.refreshSucceeded();
        } else if (result == RefreshResult.fail) {
            this.refreshLayout.refreshFailed();
        } else {
            QLog.info(tag, "pullDownRefreshComplete, error branch.");
        }
    }

    /**
     * 刷新完成后的处理
     */
    private void completeScrollRefresh(RefreshResult result) {
        if (result == RefreshResult.succ) {
            QLog.info(tag, "scrollRefreshComplete, succ.");
            this.refreshLayout.loadMoreSucceeded();
        } else if (result == RefreshResult.fail) {
            QLog.info(tag, "scrollRefreshComplete, fail.");
            this.refreshLayout.loadMoreFailed();
        } else if (result == RefreshResult.nomore) {
            QLog.info(tag, "scrollRefreshComplete, nomore.");
            this.refreshLayout.setNoMoreData();
        } else {
            QLog.info(tag, "scrollRefreshComplete, error branch.");
        }
    }

    final void clearData() {
        QLog.error(tag, "enter clearData.");
        if (monthList != null) {
            monthList.clear();
        }
        if (itemList != null) {
            itemList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the adapter; the handler adds data afterwards and then calls
     * handleRefreshSuccess, which does.
     */
    final void clearMonthData() {
        QLog.error(tag, "enter clearMonthData.");
        if (monthList != null) {
            monthList.clear();
        }
    }

    final void reloadData() {
        // The old request is cancelled first so that its late reply cannot mix into the reload.
        cancelRequest();
        try {
            this.refreshLayout.refreshSucceeded();
            this.refreshLayout.loadMoreSucceeded();
            this.listView.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearData();
        // The area is set before the request so that isSameRequest accepts only replies tagged
        // BODY_AREA.
        refreshArea = RefreshArea.BODY_AREA;
        requestBillData(1, pageSize, billType, refreshArea);
        // Runs after the request is sent; if the body is already loading, this does nothing.
        setBodyState(BodyState.loading);
    }

    /**
     * Any exception thrown by cancel is printed and swallowed.
     */
    final void cancelRequest() {
        try {
            if (dataConnection != null) {
                dataConnection.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BODY_AREA and LIST_PULL_DOWN go through dataConnection.onSuccess and LIST_SCROLL through
     * onFailure, so with FinanceBillConnection full and pull-down loads get the list callbacks and
     * scroll loads get the detail callbacks. An unknown area sends nothing but still sets
     * requesting.
     */
    final void requestBillData(int pageIndex, int pageSize, BillType type, RefreshArea area) {
        if (dataConnection != null) {
            QLog.error(tag,
                    "requestBillData time is : " + System.currentTimeMillis());
            QLog.error(tag,
                    "requestBillData page_index is : " + pageIndex);
            QLog.error(tag,
                    "requestBillData page_size is : " + pageSize);
            if (area == RefreshArea.BODY_AREA) {
                dataConnection.onSuccess(type, area, pageSize, pageIndex);
            } else if (area == RefreshArea.LIST_PULL_DOWN) {
                dataConnection.onSuccess(type, area, pageSize, pageIndex);
            } else if (area == RefreshArea.LIST_SCROLL) {
                dataConnection.onFailure(type, area, pageSize, pageIndex);
            } else {
                QLog.info(tag, "requestBillData, error branch.");
            }
            this.requesting = true;
        }
    }

    /**
     * Acts only on a change, and then resets pageIndex to 2. For example, going from loading to
     * normal after page 1 arrives makes the next scroll load ask for page 2.
     */
    private void setBodyState(BodyState state) {
        if (this.bodyState != state) {
            applyBodyState(state);
            this.bodyState = state;
            this.pageIndex = 2;
        }
    }

    /**
     * Shows the view for a state without recording it; the exception and nodata states also clear
     * the loaded data.
     */
    private void applyBodyState(BodyState state) {
        if (state == BodyState.normal) {
            QLog.info(tag, "setBodyLayout normal.");
            stateLayout.showNormal();
        } else if (state == BodyState.exception) {
            QLog.info(tag, "setBodyLayout exception.");
            // A null or empty message falls back to the load-failed string, which then stays in
            // errorMessage.
            if (TextUtils.isEmpty(this.errorMessage)) {
                this.errorMessage = resources.getString(R.string.cen_bill_load_failed);
            }
            // The retry listener runs reloadData when clicked.
            stateLayout.showError(new RetryClickListener(this), this.errorMessage);
            clearData();
        } else if (state == BodyState.nodata) {
            QLog.info(tag, "setBodyLayout nodata.");
            stateLayout.showDefaultEmpty();
            clearData();
        } else if (state == BodyState.loading) {
            QLog.info(tag, "setBodyLayout loading.");
            stateLayout.showLoading();
        } else {
            QLog.error(tag, "setBodyLayout error branch!");
        }
    }

    /**
     * Called after data is added. A body load shows the list and resets both indicators. A
     * pull-down sets pageIndex to 2. A scroll load advances pageIndex, so after page 2 arrives the
     * next scroll asks for page 3. In every case the adapter is notified and requesting is
     * cleared.
     */
    final void handleRefreshSuccess() {
        if (refreshArea == RefreshArea.BODY_AREA) {
            this.refreshLayout.refreshSucceeded();
            this.setBodyState(BodyState.normal);
            this.completeScrollRefresh(RefreshResult.succ);
        } else if (refreshArea == RefreshArea.LIST_PULL_DOWN) {
            this.completePullDownRefresh(RefreshResult.succ);
            this.completeScrollRefresh(RefreshResult.succ);
        } else if (refreshArea == RefreshArea.LIST_SCROLL) {
            this.completeScrollRefresh(RefreshResult.succ);
            QLog.info(tag, "handleRefreshNormal page_index ++");
            this.pageIndex++;
        } else {
            QLog.info(tag, "handleRefreshNormal, error branch.");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.requesting = false;
    }

    /**
     * For an empty reply, the body shows the empty view, a scroll load marks the footer as having
     * no more data, and a pull-down ends as a success with nothing added.
     */
    final void handleRefreshNoData() {
        QLog.info(tag, "enter notifyDataNoChange.");
        if (refreshArea == RefreshArea.BODY_AREA) {
            this.setBodyState(BodyState.nodata);
        } else if (refreshArea == RefreshArea.LIST_SCROLL) {
            this.completeScrollRefresh(RefreshResult.nomore);
        } else if (refreshArea == RefreshArea.LIST_PULL_DOWN) {
            QLog.info(tag, "handleRefreshNoData, pull_down no data.");
            this.completePullDownRefresh(RefreshResult.succ);
        } else {
            QLog.info(tag, "handleRefreshNoData, pull_down no data.");
        }
    }

    /**
     * These lifecycle overrides are final, so subclasses cannot override them; they only call
     * super and log.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        QLog.debug(tag, "enter onDestroy");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        QLog.debug(tag, "enter onDestroyView");
    }

    @Override
    public final void onPause() {
        super.onPause();
        QLog.debug(tag, "enter onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        QLog.debug(tag, "enter onStop");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        QLog.debug(tag, "enter onDetach");
    }
}
