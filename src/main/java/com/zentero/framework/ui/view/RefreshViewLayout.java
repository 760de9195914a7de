package com.zentero.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh container: a PullHeader above one content view (a child from the layout XML or
 * one made by getRefreshableView). For a RefreshListView a PullFooter ends the list and loads the
 * next page when it comes into view. A loading or error view can take the content's place.
 */
public class RefreshViewLayout extends LinearLayout {

    FooterState footerState = FooterState.DONE;
    private PullHeader header;
    private RefreshListener refreshListener;
    private PullFooter footer;
    private OnLoadMoreListener loadMoreListener;
    private View contentView;
    private View stateView;
    private View loadingView;
    private View errorView;
    private final int touchSlop;
    private float downY;

    public RefreshViewLayout(Context context) {
        this(context, null);
    }

    public RefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    /**
     * The content view, made from its (Context) constructor on the first call if the layout XML
     * gave none.
     */
    public final <T extends View> T getRefreshableView(Class<T> type) {
        if (contentView == null) {
            try {
                contentView = type.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException(type.getName() + " has no (Context) constructor", e);
            }
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (footer != null) {
                attachFooter();
            }
        }
        return type.cast(contentView);
    }

    /**
     * Puts the header above the content. A pull past the header height, or startRefresh, calls
     * the listener.
     */
    public final void setOnRefreshListener(RefreshListener listener, PullHeader header) {
        this.refreshListener = listener;
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ends the list with the footer. When it comes into view the listener loads the next page.
     */
    public final void setOnLoadMoreListener(OnLoadMoreListener listener, PullFooter footer) {
        this.loadMoreListener = listener;
        this.footer = footer;
        if (contentView != null) {
            attachFooter();
        }
    }

    private void attachFooter() {
        RefreshListView list = (RefreshListView) contentView;
        View view = footer.getView();
        // A tap on a failed footer loads again.
        view.setOnClickListener(new RefreshClickListener(this));
        list.addFooterView(view, null, false);
        list.bottomListener = new RefreshStateListener(this);
        footer.onStateChanged(footerState);
    }

    /**
     * The error view replaces the default one of showError; the listener hears taps on it.
     */
    public final void setOnErrorListener(OnErrorListener listener, View errorView) {
        this.errorView = errorView;
        errorView.setOnClickListener(listener);
    }

    public final void showContent() {
        setStateView(null);
    }

    public final void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
        }
        setStateView(loadingView);
    }

    public final void showError() {
        if (errorView == null) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("加载失败");
            errorView = text;
        }
        setStateView(errorView);
    }

    /**
     * The state view takes the content's place; null brings the content back.
     */
    private void setStateView(View view) {
        if (stateView != null) {
            removeView(stateView);
        }
        stateView = view;
        if (view != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addView(view, lp);
        }
        contentView.setVisibility(view == null ? VISIBLE : GONE);
    }

    public final void startRefresh() {
        setHeaderState(HeaderState.REFRESHING);
    }

    /**
     * A header with a finishing animation plays it and then runs the reset to DONE; others go to
     * DONE at once.
     */
    public final void refreshSucceeded() {
        if (header.state == HeaderState.REFRESHING) {
            if (header.hasRefreshTask()) {
                header.setRefreshTask(new DelayedResetRunnable(this));
            } else {
                setHeaderState(HeaderState.DONE);
            }
        }
    }

    public final void refreshFailed() {
        if (header.state == HeaderState.REFRESHING) {
            setHeaderState(HeaderState.DONE);
        }
    }

    public final void loadMoreSucceeded() {
        setFooterState(FooterState.DONE);
    }

    public final void loadMoreFailed() {
        setFooterState(FooterState.FAIL);
    }

    public final void setNoMoreData() {
        setFooterState(FooterState.NOMORE);
    }

    /**
     * Not while the header reloads the list, and not on a list with no rows yet: its first page
     * is the caller's own load.
     */
    final boolean canLoadMore() {
        ListView list = (ListView) contentView;
        return (header == null || header.state != HeaderState.REFRESHING)
                && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    final void setHeaderState(HeaderState state) {
        HeaderState previous = header.state;
        if (previous == state) {
            return;
        }
        header.state = state;
        if (state == HeaderState.DONE) {
            header.setHeaderOffset(0);
        } else if (state == HeaderState.REFRESHING) {
            header.setHeaderOffset(header.getHeaderHeight());
        }
        header.onStateChanged(previous, state);
        if (state == HeaderState.REFRESHING) {
            refreshListener.onRefresh();
        }
    }

    /**
     * A load starts only from DONE or FAIL: never twice at once, and not after the last page.
     */
    final void setFooterState(FooterState state) {
        if (state == FooterState.REFRESHING
                && (footerState == FooterState.REFRESHING || footerState == FooterState.NOMORE)) {
            return;
        }
        footerState = state;
        footer.onStateChanged(state);
        if (state == FooterState.REFRESHING) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * A downward drag with the content at its top is taken from the content to pull the header.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return header != null && header.state != HeaderState.REFRESHING
                && event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop
                && !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (header == null || header.state == HeaderState.REFRESHING) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The header follows half the drag; past its own height a release refreshes.
            int offset = Math.max(0, (int) (event.getY() - downY) / 2);
            header.setHeaderOffset(offset);
            setHeaderState(offset >= header.getHeaderHeight() ? HeaderState.RELEASE_TO_REFRESH
                    : HeaderState.PULL_TO_REFRESH);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setHeaderState(header.state == HeaderState.RELEASE_TO_REFRESH ? HeaderState.REFRESHING
                    : HeaderState.DONE);
            break;
        default:
            break;
        }
        return true;
    }
}
