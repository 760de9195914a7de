/*
 * Shows the game centre list screen. onCreate sets the layout, creates an image loader tied to
 * this activity, sets the title, builds a GameDataCache wired to the list and paging callbacks
 * held in fields, and starts the first load with the loading state shown. Those callbacks and the
 * list adapter are created in field initialisers with this activity as their owner. The static
 * helpers inflate the banner and recommend headers and store their adapter or holder back on the
 * activity. onResume then rebinds the recommend panel and refreshes the list adapter when the user
 * returns to the screen.
 */
package com.valvifen.paycentre.main.page;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenGameCenterBannerIndicator;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.gamecenter.GameDataCache;
import com.valvifen.paycentre.main.gamecenter.GameListListener;
import com.valvifen.paycentre.main.gamecenter.PageListener;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.ui.adapter.BaseListAdapter;
import com.zentero.framework.ui.view.OnLoadMoreListener;
import com.zentero.framework.ui.view.RefreshListener;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.AppUtils;

public class CenGameCenterActivity extends CenRootActivity {
    private GameListListener gameListCallback = new CenGameCenterDataCallback(this);
    private PageListener gameEventListener = new CenGameCenterLoadCallback(this);

    RefreshViewLayout refreshLayout;
    RefreshListView listView;
    CenStateViewLayout stateView;
    GameDataCache gameListLoader;
    ImageLoader imageLoader;

    RefreshListener refreshCallback = new CenGameCenterRefreshListener(this);
    OnLoadMoreListener pageListener = new CenGameCenterLoadMoreListener(this);


    BaseListAdapter gameListAdapter = new CenGameListAdapter(this, this);
    CenGameBannerPagerAdapter bannerAdapter;
    CenGameRecommendHolder recommendPanel;

    /**
     * Builds the banner header and stores its adapter in activity.bannerAdapter. The same adapter
     * object serves as both the pager adapter and the page change listener, and it is given the
     * indicator view, so page changes can reach the indicator.
     */
    static View createBannerView(CenGameCenterActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.cen_game_center_banner_layout, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.banner_pager);
        activity.bannerAdapter = new CenGameBannerPagerAdapter(activity,
                (CenGameCenterBannerIndicator) view.findViewById(R.id.banner_indicator));
        // banner height follows the screen width at a 720:238 ratio
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        // For example, a 1080 px wide screen gives 1080 / 720 × 238 = 357 px, and a 720 px screen
        // gives exactly 238 px.
        layoutParams.height = (int) (AppUtils.getScreenWidth(activity.getApplicationContext()) / 720.0F * 238.0F);
        pager.setLayoutParams(layoutParams);
        pager.setAdapter(activity.bannerAdapter);
        pager.setOnPageChangeListener(activity.bannerAdapter);
        return view;
    }

    /**
     * The holder's views are attached before bindGames is called. The holder is then kept in
     * recommendPanel so that onResume can call bindGames on it again.
     */
    static View createRecommendView(CenGameCenterActivity activity) {
        CenGameRecommendHolder holder = new CenGameRecommendHolder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.cen_game_center_recommend_layout, null);
        holder.container = view.findViewById(R.id.recommend_container);
        holder.gameListLayout = (LinearLayout) view.findViewById(R.id.recommend_list);
        holder.titleView = (TextView) view.findViewById(R.id.recommend_title);
        holder.descView = (TextView) view.findViewById(R.id.recommend_desc);
        holder.bindGames();
        activity.recommendPanel = holder;
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_game_center_layout);
        float width = AppUtils.getScreenWidth(this);
        // The size argument is a quarter of the screen width, for example 270 for a 1080 px
        // screen.
        imageLoader = new ImageLoader(this, (int)(width / 4f), getClass().getName());
        imageLoader.bindActivity(this, getClass().getName());

        CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.game_center_title_view);
        titleBar.setTitle(getResources().getString(R.string.cen_game_center_label_title));
        gameListLoader = new GameDataCache(this, gameListCallback, gameEventListener);

        AppUtils.isPackageInstalled(getApplicationContext(), getPackageName());

        // stateView must be found before loadGames runs, because loadGames calls showLoading on
        // it.
        stateView = (CenStateViewLayout) findViewById(R.id.state_view);
        loadGames();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // recommendPanel stays null until createRecommendView has run, so the rebind is skipped
        // before the header exists.
        if (recommendPanel != null)
            recommendPanel.bindGames();
        if (gameListAdapter != null)
            gameListAdapter.notifyDataSetChanged();
    }

    /**
     * The loading state is shown before the request starts, so the screen shows it while the game
     * list is being fetched.
     */
    final void loadGames() {
        stateView.showLoading();
        gameListLoader.load(false);
    }
}
