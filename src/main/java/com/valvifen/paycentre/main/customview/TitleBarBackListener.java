/*
 * Back action for CenTitleBarLayout: if the launching intent carries a non-empty from extra, it is
 * passed to AppUtils.jumpToActivity. The hosting activity is then finished unless it is already
 * finishing.
 */
package com.valvifen.paycentre.main.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

final class TitleBarBackListener extends ClickCallback{
	final CenTitleBarLayout layout;
	TitleBarBackListener(CenTitleBarLayout layout){
		this.layout = layout;
	}
	@Override
	public final void onViewClick(View v) {
		//默认是finish返回
        try {
            // Inside the try, a context that is not a CenRootActivity, or a failing jump, is
            // swallowed, so the finish below still runs.
            CenRootActivity activity = (CenRootActivity) layout.getContext();
            String from = activity.getIntent().getStringExtra("from");
            if (!TextUtils.isEmpty(from)) {
                // 跳转外部activity
                AppUtils.jumpToActivity(activity, from);
            }
        } catch (Exception e) {
        }
        if (!((Activity)layout.getContext()).isFinishing()) {
            ((Activity)layout.getContext()).finish();
        }
	}	
}
