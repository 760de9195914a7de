/*
 * Shows a list of mobile charge records with pull-to-refresh, load-more and an error view.
 * MobileChargeRecordModel loads the data and reports to modelListener, and
 * MobileChargeRecordPresenter wraps the list adapter. The refresh, load-more, error and model
 * listener objects are each built with this activity, and stateView, refreshView, presenter and
 * model are package-visible so those objects can reach them. Loading starts in onCreate, with the
 * state view showing its loading state first.
 */
package com.valvifen.paycentre.main.page;

import android.os.Bundle;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenErrorView;
import com.valvifen.paycentre.main.customview.CenLoadMoreView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordListener;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordModel;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRecordPresenter;
import com.zentero.framework.ui.view.OnErrorListener;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.RefreshViewLayout;

public class CenMobileChargeRecordActivity extends CenRootActivity {
    CenStateViewLayout stateView;
    RefreshViewLayout refreshView;
    private RefreshListView listView;
    MobileChargeRecordPresenter presenter;
    MobileChargeRecordModel model;
    /**
     * These listeners are created when the activity object is constructed, before onCreate, so at
     * that point each holds only the activity and no views.
     */
    private MobileChargeRecordListener modelListener =
            new MobileChargeRecordModelListener(this);

    RefreshListener refreshListener = new MobileChargeRecordRefreshCallback(this);

    private OnLoadMoreListener loadMoreListener = new MobileChargeRecordLoadMoreListener(this);

    private OnErrorListener errorListener = new MobileChargeRecordErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_refresh_vertical_list_layout);
        stateView = (CenStateViewLayout) findViewById(R.id.state_layout);
        CenTitleBarLayout titleLyt = (CenTitleBarLayout) findViewById(R.id.title_layout);
        titleLyt.setTitle(getString(R.string.cen_mobile_charge_history));
        refreshView = (RefreshViewLayout) findViewById(R.id.refresh_layout);
        // Each listener is registered together with the view it drives: a light-theme pull header,
        // a load-more footer and an error view.
        refreshView.setOnRefreshListener(refreshListener, new PullRefreshHeader(this, HeaderTheme.LIGHT));
        refreshView.setOnLoadMoreListener(loadMoreListener, new CenLoadMoreView(this));
        refreshView.setOnErrorListener(errorListener, new CenErrorView(this));
        // Gets the inner RefreshListView that the refresh layout wraps; the adapter is set on it
        // later in initList.
        listView = (RefreshListView) refreshView.getRefreshableView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);
        initList();
    }

    private void initList() {
        // The state view shows loading before any data request is made.
        stateView.showLoading();
        MobileChargeRecordAdapter adapter = new MobileChargeRecordAdapter(this, this);
        presenter = new MobileChargeRecordPresenter(adapter);
        model = new MobileChargeRecordModel(this, modelListener);
        // The adapter is attached before model.load() starts the first request, and the same
        // adapter is wrapped by the presenter.
        listView.setAdapter(adapter);
        model.load();
    }
}
