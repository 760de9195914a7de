/*
 * Shows a financing product's rate history and redeem rules, fetched by product id. onCreate puts
 * a title bar in a RelativeLayout container and calls loadData. loadData clears everything but the
 * title bar, adds a state view showing loading, and posts the product id to ApiUrls.rateByPidUrl
 * with ProductDetailInfoCallback. showProductDetail takes the parsed result, clears the content
 * again, inflates the detail layout below the title bar, and fills the rate chart, the rate list
 * and the redeem rules. Both depend on the container field set in onCreate.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenFinancingRateChartView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.products.FinancingRateChart;
import com.valvifen.paycentre.main.financing.model.CenFinancingProductRate;
import com.zentero.framework.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenFinancingProductDetailActivity extends CenFinancingStateActivity {
	/**
	 * Root view built in onCreate; holds the title bar plus either the state view or the detail
	 * view.
	 */
	RelativeLayout container;

	/**
	 * The name only becomes the title; the product id is what loadData sends to the server.
	 */
	public static Intent newIntent(Context context, String name, String pid, String cid) {
		Intent intent = new Intent(context, CenFinancingProductDetailActivity.class);
		intent.putExtra("product_id", pid);
		intent.putExtra("company_id", cid);
		intent.putExtra("product_name", name);
		return intent;
	}

	/**
	 * Uses getJSONArray and getJSONObject, so a missing "records" key or a non-object entry throws
	 * JSONException after the detail layout has already replaced the state view.
	 */
	static void showProductDetail(CenFinancingProductDetailActivity activity, JSONObject result) throws JSONException {
		activity.removeContentViews();
		View detailView = View.inflate(activity, R.layout.activity_financing_product_detail_cen, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.cen_title_bar);
		activity.container.addView(detailView, layoutParams);
		((Button) activity.findViewById(R.id.detail_buy_btn)).setOnClickListener(new ProductDetailBuyClickListener(activity));
		JSONArray records = result.getJSONArray("records");
		int length = records.length();
		if (length == 0) {
			// Sample records shown when the server returns none
			records = new JSONArray("[{\"week_rate\":\"4.09800\",\"date\":\"2014-10-27\",\"ten_thousand_income\":\"0.95100\"},{\"week_rate\":\"4.32500\",\"date\":\"2014-10-26\",\"ten_thousand_income\":\"1.00800\"},{\"week_rate\":\"4.21100\",\"date\":\"2014-10-25\",\"ten_thousand_income\":\"1.00100\"},{\"week_rate\":\"4.11100\",\"date\":\"2014-10-24\",\"ten_thousand_income\":\"0.99800\"},{\"week_rate\":\"4.57500\",\"date\":\"2014-10-23\",\"ten_thousand_income\":\"0.98500\"},{\"week_rate\":\"4.98200\",\"date\":\"2014-10-22\",\"ten_thousand_income\":\"1.10900\"},{\"week_rate\":\"4.25200\",\"date\":\"2014-10-21\",\"ten_thousand_income\":\"0.94100\"}]");
			length = records.length();
		}
		Log.e("CenFinancingProductDetailActivity", "records lenght = " + length);
		// One CenFinancingProductRate per JSON record; with the sample records that makes seven.
		ArrayList<CenFinancingProductRate> rates = new ArrayList<CenFinancingProductRate>(length);
		for (int i = 0; i < length; i++) {
			Log.e("CenFinancingProductDetailActivity", "for " + i);
			rates.add(new CenFinancingProductRate(records.getJSONObject(i)));
		}
		Log.e("CenFinancingProductDetailActivity", "dataList is empty = " + rates.isEmpty());
		// The chart, rate list and redeem section are set up only when at least one rate exists;
		// otherwise the inflated layout is left as it is.
		if (!rates.isEmpty()) {
			((CenFinancingRateChartView) activity.findViewById(R.id.detail_rate_chart)).setRates(rates);
			View rateHeader = activity.findViewById(R.id.detail_rate_header);
			LinearLayout rateListLayout = (LinearLayout) activity.findViewById(R.id.detail_rate_list);
			View rateIndicator = activity.findViewById(R.id.detail_rate_indicator);
			FinancingRateChart adapter = new FinancingRateChart(activity, rates);
			// The adapter adds its views to the list layout and then calls hideExtraViews; the
			// header listener is given the adapter and indicator to switch the list.
			adapter.addRateViews(rateListLayout);
			adapter.hideExtraViews();
			rateHeader.setOnClickListener(new ProductDetailToggleClickListener(activity, adapter, rateIndicator));
			// optString gives an empty string for a missing key, so the redeem header is wired
			// only when at least one rule is present, and each present rule adds one inflated
			// labelled row.
			String fastRedeem = result.optString("fast_redeem");
			String commonRedeem = result.optString("common_redeem");
			if (!TextUtils.isEmpty(fastRedeem) || !TextUtils.isEmpty(commonRedeem)) {
				View redeemHeader = activity.findViewById(R.id.detail_redeem_header);
				View redeemIndicator = activity.findViewById(R.id.detail_redeem_indicator);
				View redeemContainer = activity.findViewById(R.id.detail_redeem_container);
				redeemHeader.setOnClickListener(new ProductDetailCollapseClickListener(activity, redeemContainer, redeemIndicator));
				if (!TextUtils.isEmpty(fastRedeem)) {
					View redeemItem = View.inflate(activity, R.layout.cen_financing_redeem_rule_item, null);
					((ViewGroup) redeemContainer).addView(redeemItem);
					((TextView) redeemItem.findViewById(R.id.redeem_rule_label)).setText("快速赎回");
					((TextView) redeemItem.findViewById(R.id.redeem_rule)).setText(fastRedeem);
				}
				if (!TextUtils.isEmpty(commonRedeem)) {
					View redeemItem = View.inflate(activity, R.layout.cen_financing_redeem_rule_item, null);
					((ViewGroup) redeemContainer).addView(redeemItem);
					((TextView) redeemItem.findViewById(R.id.redeem_rule_label)).setText("普通赎回");
					((TextView) redeemItem.findViewById(R.id.redeem_rule)).setText(commonRedeem);
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Built in code so the state view and detail view can be swapped in and out as children
		// next to the title bar.
		container = new RelativeLayout(this);
		setContentView(container);		
		View.inflate(this, R.layout.include_titlebar_cen, container);
		
		CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("product_name"));
		loadData();
	}

	/**
	 * Called before adding the state view and before adding the detail view, so only one of them
	 * is shown beside the title bar.
	 */
	final void removeContentViews() {
		int count = container.getChildCount();
		// From the last index down, so removals do not shift the children still to visit.
		for (int i = count - 1; i >= 0; i--) {
			View v = container.getChildAt(i);
			if (v instanceof CenTitleBarLayout) {
				continue;
			} else {
				container.removeView(v);
			}
		}
	}
	
	@Override
	protected final void onBuyChanged() {
		super.onBuyChanged();
		// Closes the screen once a buy completes.
		finish();
	}

	/**
	 * The state view replaces any earlier content and shows loading; the callback gets this
	 * activity and the state view to handle the response.
	 */
	final void loadData() {		
		removeContentViews();
		CenStateViewLayout stateView = new CenStateViewLayout(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.cen_title_bar);
		container.addView(stateView, layoutParams);
		stateView.showLoading();
		// The only request parameter is the product id from the launch intent.
		RequestParams params = new RequestParams("product_id", getIntent().getStringExtra("product_id"));
		new CenBaseHttpRequest(this).post(ApiUrls.rateByPidUrl, params, new ProductDetailInfoCallback(this, stateView));
	}
	
}
