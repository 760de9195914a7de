/*
 * Implements the framework's PullHeader with a LogoSpinnerView. The spinner's layout height is
 * both the pulled offset and the reported pull distance. Header state changes start and stop the
 * spin, and onReady begins the finishing animation. Every override except hasRefreshTask uses
 * spinner, so createView must run before them.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.view.PullHeader;
import com.zentero.framework.ui.view.HeaderState;

public final class PullRefreshHeader extends PullHeader {
	private LogoSpinnerView spinner;
	HeaderTheme theme;

	public PullRefreshHeader(Context context, HeaderTheme headerTheme) {
		super(context);
		this.theme = headerTheme;
	}

	@Override
	protected final int getHeaderHeight() {
		return spinner.getPreferredHeight();
	}

	@Override
	protected final void setHeaderOffset(int offset) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) spinner.getLayoutParams();
		lp.height = offset;
		spinner.setLayoutParams(lp);
	}

	@Override
	protected final void onStateChanged(HeaderState prevState, HeaderState newState) {
		// Entering REFRESHING starts the spin, and leaving it switches to the idle bitmaps and
		// cancels both loops. PULL_TO_REFRESH restores the theme bitmaps without spinning.
		if (newState == HeaderState.REFRESHING) {
			spinner.setRefreshing(true);
		}
		
		if (prevState == HeaderState.REFRESHING) {
			spinner.setRefreshing(false);
		}

		if (newState == HeaderState.PULL_TO_REFRESH) {
			spinner.drawnLogo = spinner.themeLogo;
			spinner.drawnShadow = spinner.themeShadow;
		}
	}

	@Override
	protected final int getPullDistance() {
		return spinner.getLayoutParams().height;
	}

	@Override
	protected final boolean hasRefreshTask() {
		return true;
	}

	@Override
	protected final View createView() {
		LinearLayout ll = new LinearLayout(activity);

		ll.setGravity(Gravity.CENTER);

		spinner = new LogoSpinnerView(this, activity);
		spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		ll.addView(spinner);
		// DARK uses a fixed gray, while BLUE and LIGHT take their colors from resources.
		if(theme == HeaderTheme.DARK)
		{
			spinner.setBackgroundColor(Color.rgb(59, 59, 59));
		}else if(theme == HeaderTheme.BLUE) {
			spinner.setBackgroundColor(activity.getResources().getColor(R.color.cen_financing_bg_black));
		}else {
			spinner.setBackgroundColor(activity.getResources().getColor(R.color.cen_bg_page));
		}
		return ll;
	}

	@Override
	protected final void onReady() {
		// Starts the stop sequence, which ends by calling onRefreshFinished on this header.
		spinner.startFinishing();
	}
}
