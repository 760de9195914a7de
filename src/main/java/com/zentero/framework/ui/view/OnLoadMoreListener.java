package com.zentero.framework.ui.view;

/**
 * The load-more listener of RefreshViewLayout: onLoadMore loads the next page once the list's
 * footer comes into view, or on a tap on a failed footer.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
