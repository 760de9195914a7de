/*
 * Click callback for one row in the notice list. It opens the notice page for that row's URL and
 * hands the full list along as well.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenFinancingNotice;
import com.zentero.framework.ui.ClickCallback;

import java.util.ArrayList;

final class NoticeItemClickListener extends ClickCallback {
	
	final CenFinancingNoticeListActivity activity;
	final CenFinancingNotice notice;
	final ArrayList list;
	
	NoticeItemClickListener(CenFinancingNoticeListActivity activity, CenFinancingNotice notice, ArrayList list) {
		this.activity = activity;
		this.notice = notice;
		this.list = list;
	}
	
	@Override
	public final void onClick(View view) {
		activity.startActivity(CenFinancingNoticeActivity.newIntent(activity, notice.url, list));
	}
}
