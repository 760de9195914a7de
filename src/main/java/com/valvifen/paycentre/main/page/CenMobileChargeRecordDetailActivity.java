/*
 * Shows the detail of one charge record. The record reaches it in one of three ways: a record item
 * with its charge type, a JSON string under data (always treated as MOBILE), or a number and page
 * token wrapped into a new item. When a JSON string is present, onCreate parses it directly.
 * Otherwise it posts m and p to the detail URL for the charge type, and RecordDetailCallback
 * receives the reply. Both paths end in bindRecordDetail, which fills the text views and colours
 * the panel by status.
 */
package com.valvifen.paycentre.main.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.lightapp.mobilecharge.CenMobileChargeRecordItem;
import com.valvifen.paycentre.main.lightapp.mobilecharge.ChargeType;
import com.valvifen.paycentre.main.lightapp.mobilecharge.MobileChargeRequest;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;

import org.json.JSONObject;

public class CenMobileChargeRecordDetailActivity extends CenRootActivity {
	CenStateViewLayout stateView;

	private CenMobileChargeRecordItem recordItem;

	public static Intent createIntent(Context context, ChargeType chargeType, CenMobileChargeRecordItem recordItem) {
		Intent intent = new Intent(context, CenMobileChargeRecordDetailActivity.class);
		intent.putExtra("charge_type", chargeType);
		intent.putExtra("item", recordItem);
		return intent;
	}

	/**
	 * No item is added here, so onCreate sees a null item and must parse the data string instead
	 * of making a request.
	 */
	public static Intent createIntentFromData(Context context, String data) {
		Intent intent = new Intent(context, CenMobileChargeRecordDetailActivity.class);
		intent.putExtra("charge_type", ChargeType.MOBILE);
		intent.putExtra("data", data);
		return intent;
	}

	public static Intent createIntentFromNumbers(Context context, String mobile, String pageToken) {
		Intent intent = new Intent(context, CenMobileChargeRecordDetailActivity.class);
		intent.putExtra("charge_type", ChargeType.MOBILE);
		intent.putExtra("item", new CenMobileChargeRecordItem(mobile, pageToken));
		return intent;
	}

	/**
	 * This static entry gives outside callers access to the private bindRecordDetail.
	 */
	static void showRecordDetail(CenMobileChargeRecordDetailActivity activity, RecordDetailInfo info) {
		activity.bindRecordDetail(info);
	}

	private ChargeType chargeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cen_mobile_charge_record_detail_layout);

		chargeType = (ChargeType) getIntent().getExtras().getSerializable("charge_type");
		// This is null for intents built by createIntentFromData.
		recordItem = getIntent().getExtras().getParcelable("item");

		stateView = (CenStateViewLayout) findViewById(R.id.cen_block_state);

		CenTitleBarLayout mTitleBarLayout = (CenTitleBarLayout) findViewById(R.id.title_bar);
		mTitleBarLayout.setTitle(getString(R.string.cen_mobile_charge_detail_title));

		String data = getIntent().getExtras().getString("data");
		// A request is made only when data is empty and an item exists. If both are missing, the
		// JSONObject constructor throws on the missing data; the catch only logs it and the views
		// stay empty.
		if (TextUtils.isEmpty(data) && recordItem != null) {
			loadDetail();
		} else {
			try {
				RecordDetailInfo info = new RecordDetailInfo(this, new JSONObject(data));
				bindRecordDetail(info);
			} catch (Exception e) {
				QLog.error("CenMobileChargeRecordDetailActivity", "init failed");
			}
		}
	}

	/**
	 * onCreate calls this only when recordItem is non-null, which rechargeMobile and pageToken
	 * depend on.
	 */
	final void loadDetail() {
		stateView.showLoading();
		RequestParams params = new RequestParams();
		params.addParam("m", recordItem.rechargeMobile);
		params.addParam("p", recordItem.pageToken);
		String url = (chargeType == ChargeType.MOBILE) ? ApiUrls.chongzhiQueryDetailUrl : ApiUrls.flowQueryDetailUrl;
		new MobileChargeRequest(this).post(url, params, new RecordDetailCallback(this));
	}

	private void bindRecordDetail(RecordDetailInfo info) {
		View recordStatus = findViewById(R.id.cen_charge_record_detail_panel_layout);
		TextView status = (TextView) findViewById(R.id.recharge_status);
		TextView orderTime = (TextView) findViewById(R.id.order_time);
		TextView desc = (TextView) findViewById(R.id.record_info_desc);
		TextView number = (TextView) findViewById(R.id.phone_number);
		TextView orderNumber = (TextView) findViewById(R.id.order_number);
		TextView type = (TextView) findViewById(R.id.type);
		TextView cost = (TextView) findViewById(R.id.cost);

		String text = info.status;
		// A null status, or one that does not contain the success string, gets the fail
		// background. Only text containing the success string gets the success panel.
		if (text != null && text.contains(getString(R.string.cen_charge_success))) {
			recordStatus.setBackgroundResource(R.drawable.cen_record_detail_login_panel_layout_success);
		} else {
			recordStatus.setBackgroundResource(R.drawable.cen_record_detail_login_panel_layout_fail);
		}
		status.setText(text);
		orderTime.setText(info.orderTime);
		desc.setText(info.desc);
		number.setText(info.number);
		orderNumber.setText(info.orderNo);
		type.setText(info.bankInfo);
		cost.setText(info.price);

		// The listener is bound again each time this method runs, so the latest bind replaces any
		// earlier one.
		findViewById(R.id.cen_i_know_button).setOnClickListener(new RecordBackListener(this));
	}

}
