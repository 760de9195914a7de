/*
 * Builds the account tab in initPage: a pull-to-refresh list with a dark header, a title bar, an
 * image loader for the avatar, and CenMainPageAdapter, whose initViews starts the first load.
 * Changes under the user info content URI reach the page through userInfoObserver, which stays
 * registered from initPage until onDestroy. A result of 1 for request 1002 restarts the refresh.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

import com.valvifen.paycentre.BaseTabPage;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.AppUtils;

/**
 * 账户页: 头像和昵称, 下面是充值和理财两行. 下拉刷新先重新获取用户信息, 再查询理财收益.
 */
public final class CenUserInfoListActivity extends BaseTabPage {
    RefreshViewLayout refreshLayout;
    ImageLoader imageCache;
    CenMainPageAdapter listAdapter;

    /**
     * Created with the page; pulling the list calls its onRefresh, which requests the user info
     * again.
     */
    private RefreshListener refreshListener = new CenUserInfoPullListener(this);

    /**
     * Its Handler is created while the page is constructed, so onChange is delivered on that
     * thread's looper.
     */
    private ContentObserver userInfoObserver = new AdapterDataObserver(this, new Handler());

    @Override
    protected void initPage() {
        inflateView(R.layout.cen_main_page);
        // 头像加载器, 尺寸为屏幕宽度除以4
        imageCache = new ImageLoader(activity, (int) (AppUtils.getScreenWidth(activity) / 4.0F), getClass().getName());
        imageCache.bindActivity(activity, getClass().getName());
        CenTitleBarLayout titleLayout = (CenTitleBarLayout) findView(R.id.cen_title_bar_layout);
        titleLayout.setTitle(getString(R.string.cen_main_page_title));
        titleLayout.setBackVisible(true);
        refreshLayout = (RefreshViewLayout) findView(R.id.cen_main_page_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener, new PullRefreshHeader(activity, HeaderTheme.DARK));
        RefreshListView listView = refreshLayout.getRefreshableView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);
        listAdapter = new CenMainPageAdapter(this, activity);
        listView.setAdapter(listAdapter);
        // Finds the header views and starts the first refresh.
        listAdapter.initViews();
        // The true flag also fires the observer for URIs below URI_USER_INFO; onDestroy must
        // unregister it, or the resolver keeps calling it after the page is gone.
        activity.getContentResolver().registerContentObserver(CenUserInfo.URI_USER_INFO, true, userInfoObserver);
    }

    @Override
    protected void onPageEvent(int requestCode, int resultCode) {
        // 充值成功后刷新余额
        if (requestCode == 1002 && resultCode == 1) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.getContentResolver().unregisterContentObserver(userInfoObserver);
    }
}
