/*
 * Shows the user's discounts in a pull-to-refresh list with load-more paging. onCreate builds an
 * image cache, attaches the refresh and load-more listeners to the refresh layout, takes the inner
 * list view and shows the loading state. It then makes one adapter that both the list view and the
 * MyDiscountList controller use, and asks the loader for page 0; results come back through the
 * callback field. The listener fields are built when the activity object is constructed, so they
 * already exist when onCreate passes them to the views. A nested bridge class lets a page in
 * CenWapPayPage post a share request to the UI thread.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.LoadMoreFooterAdapter;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.mydiscount.MyDiscountListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.NoProGuard;

public class CenMyDiscountActivity extends CenRootActivity {
    CenStateViewLayout stateView;

    com.valvifen.paycentre.main.mydiscount.MyDiscountList controller;

    com.valvifen.paycentre.main.mydiscount.MyDiscountLoader loader;

    com.zentero.framework.imagecache.ImageLoader imageCache;

    RefreshViewLayout refreshLayout;

    private RefreshListView listView;

    /**
     * Gets the loader's results; built with this activity so it can reach the controller, views
     * and state view.
     */
    private MyDiscountListener callback = new MyDiscountListCallback(this);

    com.zentero.framework.ui.ClickCallback retryListener =
            new MyDiscountRetryClickListener(this);

    private RefreshListener refreshCallback = new MyDiscountRefreshListener(this);

    private OnLoadMoreListener refreshStateListener = new MyDiscountLoadMoreListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_mydiscount);
        stateView = (CenStateViewLayout) findViewById(R.id.mydis_state_view);
        // The cache is sized to the screen width in pixels and keyed by this class's name;
        // bindActivity registers it with this activity under the same key.
        imageCache =
                new com.zentero.framework.imagecache.ImageLoader(
                        this,
                        (int) com.zentero.framework.util.AppUtils
                                .getScreenWidth(this),
                        getClass().getName());

        imageCache.bindActivity(this,
                getClass().getName());
        CenTitleBarLayout titleBar =
                (CenTitleBarLayout) findViewById(R.id.title_bar);

        titleBar.setTitle(getString(R.string.txt_my_discount));

        refreshLayout = (RefreshViewLayout) findViewById(R.id.mydis_refresh);
        // Pull-down refresh and load-more each take a listener plus the view that shows their
        // progress: a light-themed header and a footer.
        refreshLayout.setOnRefreshListener(
                refreshCallback,
                new PullRefreshHeader(this, HeaderTheme.LIGHT));
        refreshLayout.setOnLoadMoreListener(
                refreshStateListener,
                new LoadMoreFooterAdapter(this));

        listView =
                (RefreshListView) refreshLayout
                        .getRefreshableView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);

        // The loading state is shown before the page 0 request is sent, so the screen has a status
        // until the first result arrives.
        stateView.showLoading();

        // A single adapter instance is shared, so items the controller puts into it are the ones
        // the list view draws.
        MyDiscountAdapter adapter = new MyDiscountAdapter(this, this);

        controller = new com.valvifen.paycentre.main.mydiscount.MyDiscountList(adapter);
        loader = new com.valvifen.paycentre.main.mydiscount.MyDiscountLoader(this, callback);

        listView.setAdapter(adapter);
        // Paging starts at index 0.
        loader.loadPage(0);
    }

/**
 * CenWapPayPage can build this by reflection because it extends JavaScriptCallback and has a
 * public constructor that takes an Activity.
 */
public static class DisplayShareBoardCallback extends CenWapPayPage.JavaScriptCallback
        implements NoProGuard {

    public static final String INTENT_SHARE_FLAG = "share_url";

    public DisplayShareBoardCallback(Activity activity) {
        super(activity);
    }

    @JavascriptInterface
    public void displayShareBoard() {
        getHandler().post(new ShareUrlRunnable(this));
    }
}
}
