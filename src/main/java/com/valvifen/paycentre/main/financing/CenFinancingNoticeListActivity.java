/*
 * Lists the financing notices passed in the launch intent, one clickable row per notice with its
 * title. newIntent stores the list under "notice_id", the key onCreate reads back. Each row's
 * listener gets its own notice plus the whole list. Each row gets a layout flag chosen by whether
 * it is first, last, both or neither.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingNotice;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;

public class CenFinancingNoticeListActivity extends CenRootActivity {

	public static Intent newIntent(Context context, ArrayList<CenFinancingNotice> list) {
		Intent intent = new Intent(context, CenFinancingNoticeListActivity.class);
		intent.putParcelableArrayListExtra("notice_id", list);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_financing_notice_list_cen);
		
		CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titleBar.setTitle(getString(R.string.cen_financing_notice_title));
        
        ArrayList<CenFinancingNotice> list = getIntent().getParcelableArrayListExtra("notice_id");
        // A missing or empty list leaves the screen with only the title bar and an empty root
        // layout.
        if (list == null || list.isEmpty()) {
        	return;
        }
        ViewGroup root = (ViewGroup) findViewById(R.id.rootview);
        int count = list.size();
        // One full-width, 55 dp high LayoutParams object is shared by every row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this, 55.0f));
        for (int i = 0; i < count; i++) {
        	CenFinancingNotice notice = list.get(i);
        	CenBaseItemView itemView = new CenBaseItemView(this);
        	itemView.setTitle(notice.title);
        	itemView.setOnClickListener(new NoticeItemClickListener(this, notice, list));
        	// Flags by position: a single notice gets 34; with three notices the rows get 2, 1 and
        	// 33 in that order.
        	if (i == 0) {
        		if (i == count - 1) {
        			itemView.applyLayoutFlags(34);
        		} else {
        			itemView.applyLayoutFlags(2);
        		}
        	} else {
        		if (i == count - 1) {
        			itemView.applyLayoutFlags(33);
        		} else {
        			itemView.applyLayoutFlags(1);
        		}
        	}
        	root.addView(itemView, layoutParams);
        }
		
	}
	
}
