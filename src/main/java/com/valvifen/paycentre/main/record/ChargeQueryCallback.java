/*
 * Routes the results of paged record queries into ChargeRecordFragment's shared state, telling
 * three cases apart: first load (reloadCount 0 with an empty list), pull-to-refresh (reloadCount 0
 * with items already shown) and load-more (reloadCount above 0).
 */
package com.valvifen.paycentre.main.record;

import android.widget.Toast;

import org.json.JSONArray;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeRecordListener;

/**
 * 充值请求结果回调类
 *
 */
final class ChargeQueryCallback implements ChargeRecordListener {
	final ChargeRecordFragment fragment;
	ChargeQueryCallback(ChargeRecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFailure(int reloadCount, String message) {
		// With nothing on screen, failure shows the error view, whose retry button reloads through
		// retryListener.
		if (reloadCount == 0 && fragment.chargeRecordData.items.isEmpty()) {
			fragment.stateLayout.showDefaultError(fragment.retryListener);
		}
		// 首页刷新失败处理
		if (reloadCount == 0 && !fragment.chargeRecordData.items.isEmpty()) {
			fragment.refreshLayout.refreshFailed();
			ToastHelper.makeToast(fragment.getActivity(),
					message, Toast.LENGTH_LONG).show();
		}
		// 加载更多失败处理
		if (reloadCount > 0) {
			fragment.refreshLayout.loadMoreFailed();
		}
	}
	@Override
	public void onRecords(int reloadCount, JSONArray items) {
		// 首次加载处理
		if (reloadCount == 0 && fragment.chargeRecordData.items.isEmpty()) {
			// Whether the empty view or the list is shown rests only on noMoreData after
			// appending, not on the item count.
			fragment.chargeRecordData.appendItems(items);
			if (fragment.chargeRecordData.noMoreData) {
				fragment.stateLayout.showDefaultEmpty();
			} else {
				fragment.stateLayout.showNormal();
			}
		} else {
			if (reloadCount == 0 && !fragment.chargeRecordData.items.isEmpty()) {
				// Refresh swaps out the whole list rather than appending to it.
				fragment.chargeRecordData.replaceItems(items);
				fragment.refreshLayout.refreshSucceeded();
				fragment.refreshLayout.loadMoreSucceeded();// 重置加载更多状态
			}
			if (reloadCount > 0) {
				fragment.chargeRecordData.appendItems(items);
				fragment.refreshLayout.loadMoreSucceeded();
			}
			if (fragment.chargeRecordData.noMoreData) {
				fragment.refreshLayout.setNoMoreData();
			}
		}
	}
}
