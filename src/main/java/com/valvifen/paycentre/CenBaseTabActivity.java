/*
 * Builds its own screen: a tab bar fixed to the bottom and a page container above it, both inside
 * contentLayout. Subclasses call setTabs with their pages and setTabBar with a bar layout.
 * selectTab calls initPage on a page the first time it is selected and swaps that page's view into
 * the container. The setContentView overrides do nothing, so the layout made in onCreate stays in
 * place. Activity results go to the current page, and onDestroy destroys each page that was
 * initialised.
 */
package com.valvifen.paycentre;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zentero.framework.QLog;

import java.util.ArrayList;
import java.util.List;

public class CenBaseTabActivity extends CenRootActivity {

    private RelativeLayout tabBar;

    private RelativeLayout pageContainer;

    public RelativeLayout contentLayout;

    /**
     * Holds BaseTabPage objects; it is created in onCreate, so setTabs must run after
     * super.onCreate.
     */
    List tabs;

    /**
     * -1 means no tab is selected yet.
     */
    int currentTab = -1;

    public TabSelectionListener tabSelectionListener;

    private PageAttachListener pageAttachListener = new TabPageSwitchListener(this);

    private void setPageView(View v) {
        // The previous page view is always removed; a null view leaves the container empty.
        pageContainer.removeAllViews();
        if (v != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            pageContainer.addView(v, params);
        }
    }

    static void showPageView(CenBaseTabActivity activity, View v) {
        activity.setPageView(v);
    }

    public final void selectTab(int index) {
        // Example: with 3 tabs and tab 1 current, selectTab(1) and selectTab(3) do nothing, while
        // selectTab(2) reports tab 1 unselected and then shows tab 2.
        if (index < 0 || index >= tabs.size() || index == currentTab) {
            return;
        }

        if (currentTab != -1) {
            BaseTabPage tab = (BaseTabPage) tabs.get(currentTab);

            if (tabSelectionListener != null) {
                tabSelectionListener.onTabUnselected(currentTab);
            }
        }

        currentTab = index;

        BaseTabPage tab = (BaseTabPage) tabs.get(currentTab);

        // attached makes sure initPage runs only once per page, however often the page is
        // reselected.
        if (!tab.attached) {
            tab.initPage();

            tab.attached = true;
        }

        if (tabSelectionListener != null) {
            tabSelectionListener.onTabSelected(currentTab);
        }
        // The listener hears of the selection before the page view is placed in the container.
        setPageView(tab.view);
    }

    protected final void setTabBar(int layout, RelativeLayout.LayoutParams params) {
        // The tab bar uses the layout resource given by the subclass
        View tabBarView = getLayoutInflater().inflate(layout, null);
        tabBar.removeAllViews();
        tabBar.addView(tabBarView, params);
    }

    protected final void addContent(View view, RelativeLayout.LayoutParams params) {
        contentLayout.addView(view, params);
    }

    protected final void setTabs(BaseTabPage... pages) {
        // A null array changes nothing; an empty one clears the tabs and logs an error, leaving no
        // tab selected.
        if (pages != null) {
            tabs.clear();
            // Resetting the index keeps selectTab(0) from being skipped as "already current" when
            // tabs are replaced.
            currentTab = -1;
            for (BaseTabPage p : pages) {
                tabs.add(p);
                // Each page gets a back reference to this activity and the shared attach listener.
                p.activity = this;
                p.listener = pageAttachListener;
            }

            if (pages.length > 0) {
                selectTab(0);
            } else {
                QLog.error("CenBaseTabActivity", "there is no page in tabactivity");
            }
        }
    }

    @Override
    public final boolean interceptKey(int key, KeyEvent evt) {

        if (currentTab >= 0 && currentTab < tabs.size()) {
            BaseTabPage tab = (BaseTabPage) tabs.get(currentTab);
        }

        // Always returns false, whatever the current tab.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabs = new ArrayList();
        contentLayout = new RelativeLayout(this);
        tabBar = new RelativeLayout(this);
        pageContainer = new RelativeLayout(this);

        RelativeLayout.LayoutParams params;
        // The bar needs an id so that the page container can be placed ABOVE it with a
        // RelativeLayout rule.
        tabBar.setId(1);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(tabBar, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, tabBar.getId());
        contentLayout.addView(pageContainer, params);

        contentLayout.setBackgroundResource(R.drawable.background);

        // Calls the superclass directly, because this class's own setContentView overrides ignore
        // their arguments.
        super.setContentView(contentLayout);
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BaseTabPage page : (List<BaseTabPage>) tabs) {
            // Only pages whose initPage has run get onDestroy.
            if (page.attached) {
                page.onDestroy();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentTab >= 0 && currentTab < tabs.size()) {
            BaseTabPage tab = (BaseTabPage) tabs.get(currentTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentTab >= 0 && currentTab < tabs.size()) {
            BaseTabPage tab = (BaseTabPage) tabs.get(currentTab);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (currentTab >= 0 && currentTab < tabs.size()) {
            BaseTabPage page = (BaseTabPage) tabs.get(currentTab);
            // Only the current page gets the request and result codes; the data intent is not
            // passed on.
            page.onPageEvent(requestCode, resultCode);
        }
    }

}
