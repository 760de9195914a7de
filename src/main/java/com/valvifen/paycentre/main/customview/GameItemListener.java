package com.valvifen.paycentre.main.customview;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;

/**
 * Callbacks for a game list: pull refresh, paging and item selection.
 */
public interface GameItemListener {
	void onRefresh();

	void onLoadMore();

	void onItemSelected(CenGameChargeGameItem item);
}
