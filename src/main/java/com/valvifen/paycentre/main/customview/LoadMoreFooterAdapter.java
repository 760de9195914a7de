/*
 * Supplies the paging footer for the framework's PullFooter. It builds a LoadMoreFooterView 50 dp
 * tall, and on each state change it resizes that view and forwards the state to it.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.ui.view.PullFooter;
import com.zentero.framework.util.AppUtils;

public final class LoadMoreFooterAdapter extends PullFooter {
	private LoadMoreFooterView footerView;

	public LoadMoreFooterAdapter(Context context) {
		super(context);
	}

	@Override
	protected final View createView() {
		this.footerView = new LoadMoreFooterView(this, this.activity);
		this.footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this.activity, 50.0F)));

		return this.footerView;
	}

	@Override
	protected final void onStateChanged(FooterState status) {
		// Relies on createView having run first, since footerView is only assigned there.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.footerView.getLayoutParams();

		// The no-more state collapses the footer to zero height; every other state restores 50 dp.
		if (status == FooterState.NOMORE) {
			lp.height = 0;
		} else {
			lp.height = AppUtils.dip2px(this.activity, 50.0F);
		}

		this.footerView.setLayoutParams(lp);
		this.footerView.setState(status);
	}
}
