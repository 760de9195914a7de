/*
 * A RefreshLayout that also accepts the header and footer views to use.
 */
package com.zentero.framework.ui.view;

import android.view.View;

public interface RefreshHeaderLayout extends RefreshLayout {

    void setHeaderView(View headerView);

    void setFooterView(View footerView);
}
