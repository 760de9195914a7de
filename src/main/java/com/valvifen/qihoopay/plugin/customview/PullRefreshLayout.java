/*
 * Pull-to-refresh header whose content is a single loading indicator. The base class drives it
 * through overrides: the pull offset becomes the indicator's height, and that height is read back
 * as the pull distance. State changes start and stop the indicator's animation. createView must
 * run before the other overrides, because it is the only place the indicator field is assigned.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zentero.framework.ui.view.PullHeader;
import com.zentero.framework.ui.view.HeaderState;

public final class PullRefreshLayout extends PullHeader {
	private LoadingIndicatorView indicator;

	public PullRefreshLayout(Context context) {
		super(context);
	}

	@Override
	protected final int getHeaderHeight() {
		return indicator.getPreferredHeight();
	}

	@Override
	protected final void setHeaderOffset(int i) {
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// The indicator's onDraw derives its circle scale from this height, so the drawing grows
		// as the header is pulled.
		layoutparams.height = i;
		indicator.setLayoutParams(layoutparams);
	}

	@Override
	protected final void onStateChanged(HeaderState previous, HeaderState current) {
		// Both checks run independently: entering REFRESHING starts the animation, and leaving it
		// stops it.
		if (current == HeaderState.REFRESHING) {
			indicator.setRefreshing(true);
		}
		if (previous == HeaderState.REFRESHING) {
			indicator.setRefreshing(false);
		}
	}

	@Override
	protected final int getPullDistance() {
		return indicator.getLayoutParams().height;
	}

	@Override
	protected final View createView() {
		LinearLayout linearlayout = new LinearLayout(activity);
		linearlayout.setGravity(Gravity.CENTER);
		indicator = new LoadingIndicatorView(this, activity);
		indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearlayout.addView(indicator);
		return linearlayout;
	}
}
