/*
 * Base for a pull header: subclasses create the view, report the pull distance, apply an offset
 * and react to HeaderState changes. getView builds and measures the view once, stores its height
 * and resets the offset to 0. getPullRatio divides the pull distance by that height. A task given
 * to setRefreshTask runs once through onRefreshFinished, or is posted again by resumeRefresh.
 */
package com.zentero.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zentero.framework.util.AppUtils;

public abstract class PullHeader {
    boolean pendingRefresh;
    HeaderState state;
    HeaderState targetState;
    View headerView;
    long startTime;
    public Activity activity;
    private Runnable refreshTask;
    private int headerHeight;

    public PullHeader(Context context) {
        pendingRefresh = false;
        state = HeaderState.DONE;
        targetState = HeaderState.DONE;
        activity = (Activity) context;
        startTime = System.currentTimeMillis();
    }

    protected int getHeaderHeight() {
        return headerHeight;
    }

    protected abstract int getPullDistance();

    protected abstract View createView();

    protected abstract void setHeaderOffset(int offset);

    protected abstract void onStateChanged(HeaderState state, HeaderState targetState);

    protected boolean hasRefreshTask() {
        // Defaults to false, so resumeRefresh does nothing unless a subclass overrides it.
        return false;
    }

    protected void onReady() {
    }

    protected final void setRefreshTask(Runnable task) {
        refreshTask = task;
        onReady();
    }

    /**
     * Called by the subclass when its finishing animation ends: runs the task set by
     * setRefreshTask, once.
     */
    public final void onRefreshFinished() {
        Runnable task = refreshTask;
        refreshTask = null;
        if (task != null) {
            task.run();
        }
    }

    public final void resumeRefresh() {
        // getView must have run first, since the task is posted to headerView.
        if (hasRefreshTask() && targetState == HeaderState.REFRESHING)
            headerView.post(refreshTask);
    }

    protected final View getView() {
        if (headerView == null) {
            headerView = createView();
            if (headerView.getMeasuredHeight() == 0)
                AppUtils.measureView(headerView);
            headerHeight = headerView.getMeasuredHeight();
            // Called after headerHeight is set, so a subclass can already use getHeaderHeight
            // here.
            setHeaderOffset(0);
        }
        return headerView;
    }

    protected final float getPullRatio() {
        // Example: a 150 px pull on a 100 px header gives 1.5; before getView the height is 0 and
        // the float division yields Infinity or NaN.
        return (float) (0 + getPullDistance()) / (float) (0 + getHeaderHeight());
    }
}
