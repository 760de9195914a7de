/*
 * Shows the list of past records with pull-to-refresh and load-more. onCreateView wires the
 * refresh and load-more listeners, shows the loading state, creates the adapter and the
 * RecordQuery, and starts the first load. As pages arrive, RecordLoadCallbackImpl switches the
 * state layout or ends the refresh or load-more gesture. The listeners reach back through the
 * package-private fields, so those fields must be set before any callback can fire.
 */
package com.valvifen.paycentre.main.lifeservice.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.CenFragment;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.lifeservice.RecordListener;
import com.valvifen.paycentre.main.lifeservice.RecordQuery;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

public final class RecordListFragment extends CenFragment {
    // 显示
    CenStateViewLayout stateLayout;
    RefreshViewLayout refreshLayout;
    private RefreshListView listView;

    // 加载
    RecordQuery loader;
    RecordAdapter adapter;

    /**
     * Each callback is created with this fragment and reaches its views and loader through the
     * fields above.
     */
    private RecordListener loadCallback = new RecordLoadCallbackImpl(this);

    ClickCallback reloadClickListener = new RetryClickListener(this);

    private com.zentero.framework.ui.view.RefreshListener refreshCallback = new RefreshListener(this);

    private OnLoadMoreListener loadMoreCallback = new LoadMoreListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lifeservice_record_fragment_cen, null);
        stateLayout = (CenStateViewLayout) view.findViewById(R.id.notice_state);
        refreshLayout = (RefreshViewLayout) view.findViewById(R.id.ls_record_list);
        refreshLayout.setOnRefreshListener(refreshCallback,
                new PullRefreshHeader(getRootActivity(), HeaderTheme.LIGHT));
        refreshLayout.setOnLoadMoreListener(loadMoreCallback, new LoadMoreFooterAdapter(getRootActivity()));
        listView = (RefreshListView) refreshLayout.getRefreshableView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);
        // 首次启动loading
        stateLayout.showLoading();
        // The adapter and loader exist before load() is called, because a page callback notifies
        // owner.adapter, and RecordAdapter reads owner.loader.records.
        adapter = new RecordAdapter(this, getRootActivity());
        loader = new RecordQuery(getRootActivity(), loadCallback);
        listView.setAdapter(adapter);
        // RefreshListener and RetryClickListener call this same load() later.
        loader.load();
        return view;
    }
}
