package com.zentero.framework.ui.view;

/**
 * Told when a pull on a RefreshViewLayout starts a refresh.
 */
public interface RefreshListener {

    void onRefresh();
}
