/*
 * Field for choosing the server (district) of the selected game. setGameItem picks a default first
 * from the charge history, then from the game's already loaded servers, and otherwise starts a
 * network request. requestDistricts cancels any pending controller request, then posts a server or
 * user query depending on the game's query type. The list sits in a refresh layout whose load-more
 * repeats the request while the game still has no servers.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenGameChargeBaseItemView;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeController;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem.CenGameChargeHistoryItem;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeQueryType;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeServer;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

import java.util.Iterator;

public class CenGameChargeDistrictItemView extends
		CenGameChargeBaseItemView implements OnLoadMoreListener {
	/**
	 * Opens the district list; it is attached only while a district is selected.
	 */
	ClickCallback clickListener;
	DistrictAdapter districtAdapter;
	CenGameChargeGameItem selectedItem;
	/**
	 * Null until a default is found; SubmitClick reads its role.
	 */
	CenGameChargeServer selectedDistrict;
	RefreshViewLayout refreshLayout;
	
	public CenGameChargeDistrictItemView(
			Context context, AttributeSet attrs) {
		super(context, attrs);
		this.clickListener = new ExpandClickListener(this);
		this.titleView.setTextColor(Color.rgb(137, 137, 137));
	}
	
	/**
	 * Returns the item itself if it is already a history item. Otherwise it returns the history
	 * entry with the same id, or null when there is no history or no match.
	 */
	final CenGameChargeHistoryItem findHistoryItem(
			CenGameChargeGameItem item) {
		if ((item instanceof CenGameChargeHistoryItem)) {
			return (CenGameChargeHistoryItem) item;
		}

		if (!this.callback.hasGameItem()) {
			return (CenGameChargeHistoryItem) null;
		}
		Iterator gameItem = this.callback.gameItem.items.iterator();
		CenGameChargeHistoryItem historyItem;
		do {
			if (!gameItem.hasNext()) {
				historyItem = null;
				break;
			}
			historyItem = (CenGameChargeHistoryItem) gameItem.next();
		} while (!TextUtils.equals(historyItem.id, item.id));

		return historyItem;
	}
	
	/**
	 * Maps an item to the full game list entry with the same id, so servers loaded on that entry
	 * are seen. History items, a missing list or no match return the argument.
	 */
	CenGameChargeGameItem findGameItem(
			CenGameChargeGameItem item) {
		if ((item instanceof CenGameChargeHistoryItem)) {
			return item;
		}

		if (!this.callback.hasGameList()) {
			return item;
		}
		Iterator iterator = this.callback.gameList.items.iterator();
		CenGameChargeGameItem gameItem = null;
		do {
			if (!iterator.hasNext()) {
				// Running out of entries yields the original item, so a non-null argument never
				// gives null and hasServers can be called on the result.
				gameItem = item;
				break;
			}
			gameItem = (CenGameChargeGameItem) iterator.next();
		} while (!TextUtils.equals(gameItem.id, item.id));

		return gameItem;
	}
	
	final void requestDistricts() {
		CenGameChargeController current = this.callback;
		// controller.connection keeps only the latest handle, so an unfinished earlier request is
		// cancelled first.
		if (current.connection != null && !current.connection.isFinished()) {
			current.connection.cancel();
		}
		CenGameChargeHistoryItem historyItem = findHistoryItem(this.selectedItem);
		boolean hasHistory = false;
		if (historyItem != null) {
			hasHistory = true;
		}
		// Without history the title resets to the district prompt and the field stops opening the
		// list.
		if (!hasHistory) {
			this.titleView.setText(R.string.zentero_charge_plugin_game_district);
			setOnClickListener(null);
		}
		// DISTRICT_QID games query the server list URL and QID games query the user URL. A game
		// with any other query type sends no request.
		if (this.selectedItem.queryType == CenGameChargeQueryType.DISTRICT_QID) {
			CenGameChargeController controller = this.callback;
			CenGameChargeGameItem gameItem = this.selectedItem;
			DistrictServersCallback serversCallback = new DistrictServersCallback(
					this, hasHistory);
			RequestParams params = CenGameChargeController
					.buildParams();
			params.addParam("game_id", "" + gameItem.id);
			controller.connection = (RequestHandle) new CenGameChargeHttpClient(
					controller.activity)
					.post(ApiUrls.gameServerQueryUrl, params,
							serversCallback);
		}
		if (this.selectedItem.queryType == CenGameChargeQueryType.QID) {
			CenGameChargeController controller = this.callback;
			CenGameChargeGameItem gameItem = this.selectedItem;
			DistrictRecordCallback recordCallback = new DistrictRecordCallback(
					this, true, hasHistory);
			RequestParams params = CenGameChargeController
					.buildParams();
			params.addParam("game_id", "" + gameItem.id);
			controller.connection = (RequestHandle) new CenGameChargeHttpClient(
					controller.activity)
					.post(ApiUrls.gameUserQueryUrl, params,
							recordCallback);
		}
	}
	
	@Override
	public final void onLoadMore() {
		// Load-more retries the request while the resolved game has no servers; once it has some,
		// the footer is told there is no more data.
		if (!findGameItem(this.selectedItem).hasServers()) {
			requestDistricts();
			return;
		}

		this.refreshLayout.setNoMoreData();
	}
	
	public final void setGameItem(CenGameChargeGameItem item){
		this.selectedItem = item;
		this.selectedDistrict = null;
		
		// The refresh layout and adapter are built on the first setGameItem and reused for later
		// games.
		if (this.refreshLayout == null) {
			this.refreshLayout = new RefreshViewLayout(getContext());
			this.refreshLayout.setBackgroundColor(Color.WHITE);
			this.refreshLayout.setOnLoadMoreListener(this, new LoadMoreFooterAdapter(getContext()));

			RefreshListView listView = (RefreshListView) this.refreshLayout.getRefreshableView(RefreshListView.class);
			this.districtAdapter = new DistrictAdapter(this, this.activity);
			listView.setSectionAdapter(this.districtAdapter, false);
		}
		
		// History takes precedence: its first role entry becomes the default, otherwise the first
		// loaded server of the game.
		if (findHistoryItem(item) != null) {
			CenGameChargeHistoryItem historyItem = findHistoryItem(item);
			this.selectedDistrict = ((CenGameChargeServer) historyItem.roles.get(0));
		}else if (findGameItem(item).hasServers()) {
			this.selectedDistrict = (CenGameChargeServer) findGameItem(item).servers.get(0);
		}
		
		if (this.selectedDistrict != null) {
			setTitle5(this.selectedDistrict.name);
			this.handler.onRefresh();
			setOnClickListener(clickListener);
		} else {
			requestDistricts();
			setOnClickListener(null);
		}
	}
	
	public final CenGameChargeServer getSelectedDistrict() {
		return this.selectedDistrict;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(listener);
		titleView.setGravity(Gravity.RIGHT);
	}
}
