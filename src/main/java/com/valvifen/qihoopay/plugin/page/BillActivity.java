/*
 * Lists the user's bill records page by page in a pull-to-refresh list. onCreate sets up the title
 * bar, sizes pageSize to the screen and calls reloadBills, which clears the list and requests the
 * first page. loadBills signs and posts each request, and BillDataCallback handles every reply.
 * statusFilter, the filter chosen through the menu from showStatusMenu, is sent with each request,
 * and later pages also carry the start and end values. showEmptyView and showNetFailedView swap
 * the list for the empty view or the error view.
 */
package com.valvifen.qihoopay.plugin.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.adapter.BillListAdapter;
import com.valvifen.qihoopay.plugin.adapter.BillStatusAdapter;
import com.valvifen.qihoopay.plugin.config.AppConstants;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.config.ScreenUtils;
import com.valvifen.qihoopay.plugin.customview.CustomLoadingView;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.customview.PullRefreshLayout;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillActivity extends RootActivity {
    /**
     * Backing list shared with billAdapter. It is cleared in place, so the adapter keeps the same
     * list object.
     */
    final ArrayList billList = new ArrayList();
    BillListAdapter billAdapter;
    private RelativeLayout listLayout;
    RefreshViewLayout refreshLayout;
    private RefreshListView listView;
    TextView titleTip;
    TextView emptyView;
    LinearLayout headerLayout;
    RelativeLayout netFailedLayout;
    String startDate;
    String endDate;
    /**
     * When true, the request leaves out stpos and stmon and so asks for the first page.
     */
    boolean isFirstPage;
    String statusFilter = "A";
    private int pageSize = 15;
    /**
     * At most one request is in flight: each loadBills call cancels the previous one.
     */
    private AsyncRequest pendingRequest;
    /**
     * One callback instance serves every request.
     */
    private final JsonCallback requestCallback = new BillDataCallback(this, this, false, false);

    // Always clears the flag, whatever value is passed.
    static boolean resetFirstPage(BillActivity activity, boolean value) {
        activity.isFirstPage = false;
        return false;
    }

    static void showStatusMenu(BillActivity activity) {
        // The menu is built once and reused; later calls only show the cached layout as an
        // overlay.
        if (activity.headerLayout == null) {
            activity.headerLayout = new LinearLayout(activity);
            activity.headerLayout.setOrientation(LinearLayout.VERTICAL);
            ListView statusList = new ListView(activity);
            statusList.setBackgroundColor(Color.WHITE);
            statusList.setDivider(activity.getResources()
                    .getDrawable(R.drawable.qihoo_pay_plugin_img_bill_tiltle_list_divider));
            statusList.setCacheColorHint(Color.TRANSPARENT);
            TextView shader = new TextView(activity);
            shader.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bill_list_shader);
            ArrayList statusKeys = new ArrayList(3);
            statusKeys.add("A");
            statusKeys.add("S");
            statusKeys.add("W");
            BillStatusAdapter statusAdapter = new BillStatusAdapter(activity, statusKeys);
            statusList.setAdapter(statusAdapter);
            statusList.setOnItemClickListener(new StatusItemClickListener(activity, statusAdapter, statusKeys));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A blank view of titlebar height goes first so the list sits below the title bar. The
            // list follows, then the shader strip.
            activity.headerLayout.addView(new View(activity.getApplicationContext()),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) activity.getResources().getDimension(R.dimen.titlebar_height)));
            activity.headerLayout.addView(statusList, params);
            activity.headerLayout.addView(shader, params);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        activity.showOverlay(activity.headerLayout, params);
    }

    static void showEmptyView(BillActivity activity) {
        // The list keeps its space while hidden.
        activity.refreshLayout.setVisibility(View.INVISIBLE);
        activity.netFailedLayout.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    static void showNetFailedView(BillActivity activity) {
        activity.refreshLayout.setVisibility(View.INVISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.netFailedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears isFirstPage so the request carries the stored stpos and stmon values.
     */
    static void loadNextPage(BillActivity activity) {
        activity.isFirstPage = false;
        activity.loadBills();
    }

    @Override
    public final boolean onCustomKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, closes the page; other keys and repeats
        // return false.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return false;
        }
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biil);
        this.listLayout = (RelativeLayout) findViewById(R.id.rlayout_list);
        this.emptyView = (TextView) findViewById(R.id.llayout_empty);
        this.netFailedLayout = (RelativeLayout) findViewById(R.id.rlayout_netfailed);
        ((Button) findViewById(R.id.btn_netfailed)).setOnClickListener(new RetryClickListener(this));
        CustomTitlebar customTitlebar = (CustomTitlebar) findViewById(R.id.tittlebar_bill);
        customTitlebar.setVisibility(View.VISIBLE);
        View titleLayout = View.inflate(this, R.layout.bill_tittle, null);
        this.titleTip = (TextView) titleLayout.findViewById(R.id.tv_title_tip);
        customTitlebar.setTitleContent(titleLayout);
        titleLayout.setOnClickListener(new TitleClickListener(this));
        // Example: a 1920 px screen where 68 dp is 204 px gives 1920 / 204 = 9, plus 1 is 10,
        // times 1.5 is 15. The result is capped at 20.
        this.pageSize = Math.min((int) ((ScreenUtils.getHeight(this) / AppUtils.dip2px(this, 68.0f) + 1) * 1.5), 20);
        QLog.info("BillActivity", "pageCount = " + this.pageSize);
        // These null checks keep the refresh layout and the list view from being created twice.
        if (this.refreshLayout == null) {
            QLog.info("BillActivity", "initListView.");
            this.refreshLayout = new RefreshViewLayout(this);
            this.refreshLayout.setOnRefreshListener(new PullDownListener(this), new PullRefreshLayout(this));
            this.refreshLayout.setOnLoadMoreListener(new ScrollListener(this), new CustomLoadingView(this));
        }
        if (this.listView == null) {
            this.listView = (RefreshListView) this.refreshLayout.getRefreshableView(RefreshListView.class);
            this.listLayout.addView(this.refreshLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        this.billAdapter = new BillListAdapter(this, this.billList);
        this.listView.setAdapter(this.billAdapter);
        this.listView.setDivider(getResources().getDrawable(R.drawable.qihoo_pay_plugin_img_divider));
        this.listView.setDividerHeight(AppUtils.dip2px(getApplicationContext(), 0.5f));
        reloadBills();
    }

    final void reloadBills() {
        this.isFirstPage = true;
        // Resets both the refresh and load-more states and empties the list before the request, so
        // the first page starts from nothing.
        this.refreshLayout.refreshSucceeded();
        this.refreshLayout.loadMoreSucceeded();
        this.billList.clear();
        this.billAdapter.notifyDataSetChanged();
        loadBills();
    }

    final void loadBills() {
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }
        this.emptyView.setVisibility(View.GONE);
        this.netFailedLayout.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        // LinkedHashMap keeps the parameters in insertion order, and they are signed below.
        Map<String, String> map = new LinkedHashMap();
        String ts = Long.toString(System.currentTimeMillis());
        QLog.info("BillActivity", "this is request order info.");
        map.put("token", this.orderModel.token);
        map.put("ts", ts);
        map.put("version", AppConstants.VERSION);
        map.put("imsi", new DeviceInfo(this).getRiskInfo());
        map.put("status", this.statusFilter);
        map.put("num", String.valueOf(this.pageSize));
        if (!this.isFirstPage) {
            map.put("stpos", this.startDate);
            map.put("stmon", this.endDate);
        }
        try {
            // If building secure_url_paras fails, the error is logged and the request goes out
            // without that entry.
            map.put("secure_url_paras", PPUtils.getSecureUrlParams(this, map, this.orderModel.secretKey));
        } catch (Exception e) {
            QLog.error("BillActivity", "Exception", e);
        }
        // sign is added last and computed over every entry already in the map, including
        // secure_url_paras.
        map.put("sign", AppUtils.sign(map, this.orderModel.secretKey));
        // The request is kept in pendingRequest so the next call can cancel it.
        this.pendingRequest = new RequestFactory().create(this, HttpMethod.POST, PayUrls.getTransPath, map, null, this.requestCallback);
        this.pendingRequest.execute();
    }
}
