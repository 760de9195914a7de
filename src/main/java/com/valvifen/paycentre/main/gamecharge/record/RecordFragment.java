/*
 * Lists the user's charge records with pull-to-refresh and load-more. Refresh and reload call
 * loader.loadRecords, load-more posts the next page, and every outcome goes to RecordLoadListener,
 * which updates the state layout, the refresh layout and the adapter. These collaborators reach
 * the package-private fields directly.
 */
package com.valvifen.paycentre.main.gamecharge.record;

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
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordListener;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordManager;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

public final class RecordFragment extends CenFragment
{
   CenGameChargeRecordManager loader;
   RecordAdapter adapter;
   CenStateViewLayout stateLayout;
   RefreshViewLayout refreshLayout;
   private RefreshListView listView;
   private CenGameChargeRecordListener loadCallback = new RecordLoadListener(this);
   ClickCallback reloadClick = new ReloadClickListener(this);
   private com.zentero.framework.ui.view.RefreshListener refreshListener = new RefreshListener(this);
   private OnLoadMoreListener loadMoreListener = new LoadMoreListener(this);

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.gamecharge_record_fragment_cen, null);
      stateLayout = (CenStateViewLayout)view.findViewById(R.id.notice_state);
      refreshLayout = (RefreshViewLayout)view.findViewById(R.id.gamecharge_record_list);
      // Pulling down triggers RefreshListener, and reaching the bottom triggers LoadMoreListener.
      refreshLayout.setOnRefreshListener(refreshListener, new PullRefreshHeader(getRootActivity(), HeaderTheme.LIGHT));
      refreshLayout.setOnLoadMoreListener(loadMoreListener, new LoadMoreFooterAdapter(getRootActivity()));
      listView = (RefreshListView)refreshLayout.getRefreshableView(RefreshListView.class);
      listView.setVerticalScrollBarEnabled(false);
      // Loading is shown before the first request so that RecordLoadListener can tell the initial
      // load from a pull-to-refresh by checking for the LOADING state.
      stateLayout.showLoading();
      // The adapter and the loader must exist before setAdapter and loadRecords, because the
      // adapter reads loader.records and the loader reports through loadCallback.
      adapter = new RecordAdapter(this, getRootActivity());
      loader = new CenGameChargeRecordManager(getRootActivity(), loadCallback);
      listView.setAdapter(adapter);
      loader.loadRecords();
      return view;
   }
}
