/*
 * Entry screen of the life service area: it finds the user's city, shows that city's businesses as
 * a three-column grid and, below it, earlier payments for those businesses. onCreate shows a
 * loading state and passes itself as LocationCallback to CityListLoader.loadCityList. onLocated
 * uses the located city, or on a null location opens CenLSCityListActivity, whose pick returns
 * through onActivityResult; both paths reach showCityBusinesses. showCities draws the grid and
 * then requests the history, whose entries showHistory pairs with the grid's businesses.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.lifeservice.CityBusinessCallback;
import com.valvifen.paycentre.main.lifeservice.HistoryBusinessCallback;
import com.valvifen.paycentre.main.lifeservice.LifeServiceParams;
import com.valvifen.paycentre.main.lifeservice.LifeServiceRequest;
import com.valvifen.paycentre.main.lifeservice.citylist.CityListLoader;
import com.valvifen.paycentre.main.lifeservice.citylist.LocationCallback;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessInfoItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSHistoryBusinessItem;
import com.valvifen.paycentre.main.lifeservice.view.CenLSBusinessTextItemView;
import com.valvifen.paycentre.main.lifeservice.view.HistoryBusinessItemView;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CenLSIndexActivity extends CenRootActivity implements LocationCallback {


    private LifeServiceParams requester;

    /**
     * Shows loading until a grid is drawn, or an error with retry when location fails.
     */
    CenStateViewLayout stateView;

    private ClickCallback rightButtonListener;

    private String cityName;
    /**
     * Key for the cache lookup and the value posted as city_code in both requests; set together
     * with cityName.
     */
    String cityCode;

    CityListLoader cityListManager;

    /**
     * Businesses on the grid; showHistory matches against its list, so showCities must have set it
     * first.
     */
    CenLSCityBusinessItem cityBusiness;
    private ImageLoader imageLoader;

    public CenLSIndexActivity() {
        rightButtonListener = new MoreMenuClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeservice_index_activity_cen);
        CenTitleBarLayout tb = (CenTitleBarLayout)findViewById(R.id.titlebar);
        tb.setTitle(getString(R.string.menu_business));
        tb.setRightIcon(R.drawable.cen_img_title_more, rightButtonListener);
        stateView = (CenStateViewLayout)findViewById(R.id.stateview);
        stateView.showLoading();
        // Icons are loaded at a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
        imageLoader = new ImageLoader(this, (int)(AppUtils.getScreenWidth(this) / 4.0f), getClass().getName());
        imageLoader.bindActivity(this, getClass().getName());
        cityListManager = new CityListLoader(this);
        cityListManager.loadCityList(this);
        requester = new LifeServiceParams(this);
    }

    /**
     * Request 257 is the manual city pick: 1026 ends this screen, 1025 loads the chosen city, and
     * any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257) {
            if (resultCode == 1026) {
                finish();
            } else if (resultCode == 1025) {
                // data is read without a null check, so a 1025 result must carry an intent.
                cityName = data.getStringExtra("city_name_intent");
                cityCode = data.getStringExtra("city_code_intent");
                showCityBusinesses();
            }
        }
    }

    @Override
    public final void onLocated(AMapLocation loc) {
        if (loc != null) {
            cityName = loc.getCity();
            cityCode = loc.getCityCode();
            showCityBusinesses();
        } else {
            Intent intent = CenLSCityListActivity.createIntent(this);
            startActivityForResult(intent, 257);
        }
    }

    /**
     * Puts the city name in the city row, then draws the grid from the loader's cached entry for
     * cityCode if it has one. Otherwise it posts cityCode to the city business URL and leaves the
     * reply to CityBusinessCallback and a CityBusinessSelectListener.
     */
    final void showCityBusinesses() {
        CenLSBusinessTextItemView tview = (CenLSBusinessTextItemView)findViewById(R.id.city);
        tview.setArrowVisible(true);
        tview.setValue(cityName);
        CenLSCityBusinessItem cache = cityListManager.getCityItem(cityCode);
        if (cache != null) {
            showCities(cache);
        } else {
            LifeServiceParams lifeServiceParams = requester;
            CityBusinessSelectListener listener = new CityBusinessSelectListener(this);
            RequestParams params = LifeServiceParams.buildParams();
            params.addParam("city_code", cityCode);
            RequestHandle handle = (RequestHandle) new LifeServiceRequest(lifeServiceParams.activity)
                    .post(ApiUrls.URL_CITY_BUSINESS, params, new CityBusinessCallback(lifeServiceParams, listener));
        }
    }

    /**
     * Rebuilds the grid from scratch and hides the history section until showHistory finds
     * entries; the history request goes out after the grid is drawn.
     */
    void showCities(CenLSCityBusinessItem businesses) {
        cityBusiness = businesses;
        stateView.showNormal();
        LinearLayout scrollLayout = (LinearLayout)findViewById(R.id.scroll_layout);
        scrollLayout.removeAllViews();

        findViewById(R.id.layout_orange_background).setVisibility(View.GONE);
        findViewById(R.id.text_business).setVisibility(View.GONE);
        LinearLayout singleRow = null;
        int count = businesses.businessList.size();
        for (int i=0; i<count; i++) {
            // Indexes 0, 3, 6 and so on start a new row of weight sum 3.
            if (i % 3 == 0) {
                singleRow = new LinearLayout(this);
                singleRow.setWeightSum(3);
                scrollLayout.addView(singleRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // add single view
            View child = getLayoutInflater().inflate(R.layout.lifeservice_business_item_cen, singleRow, false);
            singleRow.addView(child);
            CenLSCityBusinessInfoItem info = (CenLSCityBusinessInfoItem)businesses.businessList.get(i);
            imageLoader.displayImage(info.icon, (ImageView)child.findViewById(R.id.icon));
            ((TextView)child.findViewById(R.id.text)).setText(info.name);
            // Each grid cell opens its business paired with no history entry.
            child.setOnClickListener(new BusinessItemClickListener(this, Collections.singletonList(new Pair(info, null)), 0));

            // The last row is padded with 2 - (i % 3) blank weighted cells: 7 businesses end at i
            // = 6 in a one-cell row and get 2 blanks, while 6 end at i = 5 and get none.
            if (i == count - 1) {
                // pad the last row with empty cells
                for (int tail = 0; tail < 2 - (i % 3); tail++) {
                    View space = new View(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dip2px(this, 90), 1);
                    lp.weight = 1.0f;
                    singleRow.addView(space, lp);
                }
            }
        }
        loadHistoryBusiness();
    }

    /**
     * A null or empty list leaves the section hidden as showCities left it. Each history whose
     * btype equals a grid business's type takes that business's name and becomes a (business,
     * history) pair; a history matching several businesses yields several rows.
     */
    void showHistory(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        View historyTitle = findViewById(R.id.layout_orange_background);
        LinearLayout historyLayout = (LinearLayout)findViewById(R.id.text_business);
        historyTitle.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        historyLayout.removeAllViews();
        // pairs of (business info, history item) for histories of businesses in this city
        List pairs = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            CenLSHistoryBusinessItem history = (CenLSHistoryBusinessItem)list.get(i);
            for (CenLSCityBusinessInfoItem info : (List<CenLSCityBusinessInfoItem>) cityBusiness.businessList) {
                if (TextUtils.equals(info.type, history.btype)) {
                    history.name = info.name;
                    pairs.add(new Pair(info, history));
                }
            }
        }
        int size = pairs.size();
        for (int i = 0; i < size; i++) {
            HistoryBusinessItemView itemView = new HistoryBusinessItemView(this,
                    (CenLSHistoryBusinessItem)((Pair)pairs.get(i)).second);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dip2px(this, 72.0f));
            // The first row gets 2, the others 1, and the last adds 32: three rows give 2, 1, 33
            // and a single row gives 34.
            itemView.applyLayoutFlags((i == size - 1 ? 32 : 0) | (i == 0 ? 2 : 1));
            // Rows get the whole pair list and their index, unlike grid cells, which get a
            // one-element list.
            itemView.setOnClickListener(new BusinessItemClickListener(this, pairs, i));
            historyLayout.addView(itemView, lp);
        }
        // There were entries but none matched this city's businesses, so the section is hidden
        // again.
        if (size == 0) {
            historyTitle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts cityCode to the history URL; the reply goes through HistoryBusinessCallback to an
     * IndexDataListener for this activity.
     */
    final void loadHistoryBusiness() {
        LifeServiceParams lifeServiceParams = requester;
        IndexDataListener listener = new IndexDataListener(this);
        RequestParams params = LifeServiceParams.buildParams();
        params.addParam("city_code", cityCode);
        RequestHandle handle = (RequestHandle) new LifeServiceRequest(lifeServiceParams.activity)
                .post(ApiUrls.URL_HISTORY_BUSINESS, params, new HistoryBusinessCallback(lifeServiceParams, listener));
    }

    @Override
    public final void onLocationFailed() {
        stateView.showDefaultError(new IndexRefreshClickListener(this));
    }
}
