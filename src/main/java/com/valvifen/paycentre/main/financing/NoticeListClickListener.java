/*
 * Click callback on the notice page that reads the notice list from the page's own launch intent
 * under the notice_id key and opens the list screen with it; a missing extra passes null.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

import java.util.ArrayList;

final class NoticeListClickListener extends ClickCallback {
	
	final CenFinancingNoticeActivity activity;
	
	NoticeListClickListener(CenFinancingNoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		ArrayList notices = activity.getIntent()
			.getParcelableArrayListExtra("notice_id");
		activity.startActivity(CenFinancingNoticeListActivity.newIntent(activity, notices));
	}
}
