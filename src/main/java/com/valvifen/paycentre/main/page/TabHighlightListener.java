/*
 * Mirrors tab selection changes onto the four tab item views by setting or clearing their selected
 * state.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.valvifen.paycentre.TabSelectionListener;

final class TabHighlightListener implements TabSelectionListener {
    final CenIndexTabActivity activity;

    TabHighlightListener(CenIndexTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps a tab index to one of the activity's four tab views. Indices outside 0–3 leave tabItem
     * null, and nothing changes.
     */
    private void setTabSelected(int index, boolean selected) {
        View tabItem = null;
        switch (index) {
            case 0:
                tabItem = this.activity.tabItem0;
                break;
            case 1:
                tabItem = this.activity.tabItem1;
                break;
            case 2:
                tabItem = this.activity.tabItem2;
                break;
            case 3:
                tabItem = this.activity.tabItem3;
                break;
        }
        if (tabItem != null) {
            tabItem.setSelected(selected);
        }
    }

    @Override
    public final void onTabSelected(int tabId) {
        setTabSelected(tabId, true);
    }

    @Override
    public final void onTabUnselected(int tabId) {
        setTabSelected(tabId, false);
    }
}
