package com.valvifen.paycentre.main.customview;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeGameItem;

/**
 * Callbacks for a game list: pull refresh, paging, item selection and district change.
 */
public interface GameItemListener {
	void onRefresh();

	void onLoadMore();

	void onItemSelected(CenGameChargeGameItem item);

	void onDistrictChanged();
}
