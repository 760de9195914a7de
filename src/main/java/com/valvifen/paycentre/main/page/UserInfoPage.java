/*
 * Share-rewards tab page built around a pull-to-refresh list. initPage inflates the layout, sets
 * up the title bar and refresh header, and attaches a MainAdapter that ContextAdapterHolder also
 * keeps. It then registers a content observer so that user-info changes redraw the list.
 * Pull-to-refresh goes through UserInfoRefreshListener and UserInfoLoadCallback, and a request
 * 1001 that returns result 1 triggers a refresh after a short delay.
 */
package com.valvifen.paycentre.main.page;

import android.database.ContentObserver;
import android.os.Handler;

import com.valvifen.paycentre.BaseTabPage;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.HeaderTheme;
import com.valvifen.paycentre.main.customview.PullRefreshHeader;
import com.valvifen.paycentre.main.splash.ContextAdapterHolder;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.AppUtils;

/*
该页是分享有礼的页面
 */
public final class UserInfoPage extends BaseTabPage {
    /**
     * Holds the same adapter instance the list uses, so the observer and the load callback can
     * redraw it through recordAdapter.adapter.
     */
    ContextAdapterHolder recordAdapter;
    RefreshViewLayout refreshLayout;

    private ImageLoader imageCache;

    //注册刷新行为回调
    private RefreshListener refreshListener = new UserInfoRefreshListener(this);

    @Override
    protected void initPage() {
        //创建页面视图(cen_context_page.xml)，使其成为当前视图
        this.inflateView(R.layout.cen_context_page);
        //图片加载器，尺寸为屏幕宽度除以4
        this.imageCache = new ImageLoader(this.activity, (int) (AppUtils.getScreenWidth(this.activity) / 4.0F), getClass().getName());
        this.imageCache.bindActivity(activity, getClass().getName());
        //创建分享有礼页面的顶部标题栏
        CenTitleBarLayout titleLayout = (CenTitleBarLayout) this.findView(R.id.cen_title_bar_layout);
        //设置标题为"分享有礼"
        titleLayout.setTitle(this.getString(R.string.cen_context_title));
        //设置返回键为可见
        titleLayout.setBackVisible(true);
        //获取下拉刷新布局
        this.refreshLayout = (RefreshViewLayout) this.findView(R.id.cen_context_refresh_layout);
        //注册刷新行为回调
        this.refreshLayout.setOnRefreshListener(refreshListener, new PullRefreshHeader(this.activity, HeaderTheme.DARK));
        //获取列表视图
        RefreshListView recordListView = (RefreshListView) this.refreshLayout.getRefreshableView(RefreshListView.class);
        recordListView.setVerticalScrollBarEnabled(false);
        MainAdapter adapter = new MainAdapter(this, this.activity);
        this.recordAdapter = new ContextAdapterHolder(this.activity, adapter);
        recordListView.setAdapter(adapter);
        // Passing true also reports changes to URIs below URI_USER_INFO. The registration is
        // undone in onDestroy.
        this.activity.getContentResolver().registerContentObserver(CenUserInfo.URI_USER_INFO, true, this.userInfoObserver);
    }

    /**
     * The Handler is created with the page on the constructing thread's looper, so onChange is
     * delivered on that thread.
     */
    private ContentObserver userInfoObserver = new UserInfoChangeObserver(this, new Handler());

    //处理页面返回结果，成功后延迟刷新
    @Override
    protected void onPageEvent(int requestCode, int resultCode) {
        if (requestCode == 1001 && resultCode == 1) {
            // A new Handler on the current thread delays the refresh by 500 ms.
            new Handler().postDelayed(new DelayedRefreshRunnable(this), 500L);
        }
    }

    /**
     * 注销用户信息的内容观察者
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity.getContentResolver().unregisterContentObserver(this.userInfoObserver);
    }
}
