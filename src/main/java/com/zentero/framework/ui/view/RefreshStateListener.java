/*
 * Refresh listener that starts a footer refresh only when the layout can load more and its footer
 * is idle in DONE.
 */
package com.zentero.framework.ui.view;

final class RefreshStateListener implements RefreshListener {

    final RefreshViewLayout layout;

    RefreshStateListener(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onRefresh() {
        if (layout.canLoadMore() && layout.footerState == FooterState.DONE)
            layout.setFooterState(FooterState.REFRESHING);
    }
}
