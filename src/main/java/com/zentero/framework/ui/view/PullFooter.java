/*
 * Base for a pull footer: subclasses build the view and react to FooterState changes. getView
 * creates that view once, lazily, and records its measured height.
 */
package com.zentero.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zentero.framework.util.AppUtils;

public abstract class PullFooter {
    public Activity activity;
    long startTime;
    private View view;
    private int footerHeight;

    public PullFooter(Context context) {
        activity = (Activity) context;
    }

    protected abstract View createView();

    protected abstract void onStateChanged(FooterState state);

    protected final View getView() {
        if (view == null) {
            view = createView();
            // A view that has not been laid out yet reports 0, so it is measured here to get a
            // usable height.
            if (view.getMeasuredHeight() == 0)
                AppUtils.measureView(view);
            footerHeight = view.getMeasuredHeight();
        }
        return view;
    }
}
