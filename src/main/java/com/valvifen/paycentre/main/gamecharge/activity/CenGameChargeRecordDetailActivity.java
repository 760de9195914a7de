/*
 * Shows one charge record in full. createIntent packs the record into the intent, and onCreate
 * unpacks it to fill the status, time, remark, order id, pay type and amount views.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.gamecharge.CenGameChargeRecordItem;

public class CenGameChargeRecordDetailActivity extends CenRootActivity {
    private CenGameChargeRecordItem record;

    public static Intent createIntent(Context context, CenGameChargeRecordItem item) {
        Intent intent = new Intent(context, CenGameChargeRecordDetailActivity.class);
        // The record travels as a Serializable under the key "item", which must match the key read
        // back in onCreate.
        intent.putExtra("item", item);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gamecharge_record_detail_activity_cen);
        // The extras must be present: this activity is meant to be opened through createIntent.
        record = (CenGameChargeRecordItem) getIntent().getExtras().getSerializable("item");
        CenStateViewLayout stateLayout = (CenStateViewLayout) findViewById(R.id.stateLayout);
        // No network load happens here, so the state layout goes straight to its normal content.
        stateLayout.showNormal();
        CenTitleBarLayout topbarView = (CenTitleBarLayout) findViewById(R.id.topbar);
        topbarView.setTitle(getString(R.string.cen_pay_record));

        View statusBackground = findViewById(R.id.status_bg);
        TextView statusView = (TextView) findViewById(R.id.status);
        TextView timeView = (TextView) findViewById(R.id.trade_time);
        TextView remarkView = (TextView) findViewById(R.id.trade_remark);
        TextView orderIdView = (TextView) findViewById(R.id.order_id);
        TextView payTypeView = (TextView) findViewById(R.id.pay_type);
        TextView amountView = (TextView) findViewById(R.id.pay_amount);

        // The success flag alone picks both the status background and the status text.
        if (record.success) {
            statusBackground.setBackgroundResource(R.drawable.cen_gamecharge_status_success);
            statusView.setText(R.string.cen_pay_success);
        } else {
            statusBackground.setBackgroundResource(R.drawable.cen_gamecharge_status_fail);
            statusView.setText(R.string.cen_pay_failure);
        }

        timeView.setText(record.orderTime);
        remarkView.setText(record.remark);
        orderIdView.setText(record.orderId);
        payTypeView.setText(record.payType);
        amountView.setText(record.amount);

        findViewById(R.id.back_button).setOnClickListener(new BackButtonClick(this));
    }
}
