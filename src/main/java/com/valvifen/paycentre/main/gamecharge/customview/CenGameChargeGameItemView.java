/*
 * Field for choosing the game. The constructor makes a refresh layout, and bind fills it with a
 * list backed by GameItemAdapter, hooks up load-more and installs a ScrollToItemListener on the
 * field. Load-more asks the controller for the game list until one is loaded, then marks that
 * there is no more data. setGameItem shows the chosen game's name and passes the game to
 * handler.onItemSelected.
 */
package com.valvifen.paycentre.main.gamecharge.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.customview.CenGameChargeBaseItemView;
import com.valvifen.paycentre.main.customview.GameItemListener;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeController;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

public class CenGameChargeGameItemView extends CenGameChargeBaseItemView implements OnLoadMoreListener{
	CenGameChargeGameItem gameItem;
	GameItemAdapter adapter;
	RefreshViewLayout refreshLayout;
	
	public CenGameChargeGameItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.titleView.setTextColor(Color.rgb(137, 137, 137));
		// Made in the constructor so that bind only has to attach the load-more listener and the
		// adapter.
		this.refreshLayout = new RefreshViewLayout(getContext());
		this.refreshLayout.setBackgroundColor(Color.WHITE);
	}

	@Override
	public final void onLoadMore() {
		if (!this.callback.hasGameList()) {
			this.callback.requestGameItems(new GameInfoCallback(this));
		} else {
			this.refreshLayout.setNoMoreData();
		}
	}
	
	@Override
	public void bind(CenRootActivity rootActivity,
			CenGameChargeController controller,
			GameItemListener listener) {
		super.bind(rootActivity, controller,
				listener);

		this.refreshLayout.setOnLoadMoreListener(this, new LoadMoreFooterAdapter(getContext()));
		RefreshListView listView = (RefreshListView) this.refreshLayout.getRefreshableView(RefreshListView.class);
		this.adapter = new GameItemAdapter(this, this.activity);
		listView.setSectionAdapter(this.adapter, false);
		this.setOnClickListener(new ScrollToItemListener(this, listView));
	}
	
	public final void setGameItem(CenGameChargeGameItem gameItem) {
		// gameItem must not be null, since its name is read at once.
		this.gameItem = gameItem;
		setTitle5(gameItem.name);
		handler.onItemSelected(gameItem);
	}
}
