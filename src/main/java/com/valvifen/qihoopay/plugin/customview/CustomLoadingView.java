/*
 * Supplies a pull-to-load footer. createView wraps a full-width LoadingFooterView, 50 dp tall, in
 * a centered LinearLayout. Each footer state change is applied to that inner view 100 ms later
 * through a posted DelayedRunnable.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.ui.view.PullFooter;
import com.zentero.framework.util.AppUtils;

public final class CustomLoadingView extends PullFooter{
    LoadingFooterView innerView;

    public CustomLoadingView(Context act) {
        super(act);
    }

    @Override
    protected final View createView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        innerView = new LoadingFooterView(this, activity);
        innerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dip2px(activity, 50f)));
        layout.addView(innerView);
        return layout;
    }

    /**
     * innerView is only set by createView, so createView must have run before any state change
     * arrives.
     */
    @Override
    protected final void onStateChanged(FooterState newState) {
        // 延后状态变化
        innerView.postDelayed(new DelayedRunnable(this, newState), 100);
    }
}
