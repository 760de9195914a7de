/*
 * Common contract for refreshable layouts: set the refresh listener, check whether a refresh is
 * running, and switch pulling and loading on or off.
 */
package com.zentero.framework.ui.view;

public interface RefreshLayout {

    void setRefreshListener(RefreshListener refreshListener);

    boolean isRefreshing();

    void setPullEnabled(boolean enabled);

    boolean isPullEnabled();

    void setLoadEnabled(boolean enabled);
}
