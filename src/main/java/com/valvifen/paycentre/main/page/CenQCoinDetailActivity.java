/*
 * Shows the details of one order record passed in as string extras; createIntent and onCreate must
 * use the same key names. onCreate reads and logs the extras, then picks one of two layout
 * sections by order type ("addfunds" or "payout", case-insensitive) and closes the page for any
 * other type. The chosen section is made visible and filled with the time, amount and order id. An
 * "addfunds" section also gets money and channel, and a "payout" section gets the product name.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.QLog;

public class CenQCoinDetailActivity extends CenRootActivity {
    private String orderType;

    private String orderTime;

    private String orderId;

    private String amount;

    private String money;

    private String channel;

    private String proName;

    private RelativeLayout statusLayout;

    public static Intent createIntent(Activity activity, String orderType,
            String orderTime, String amount, String money, String proName, String channel, String orderId) {
        Intent intent = new Intent(activity, CenQCoinDetailActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_time", orderTime);
        intent.putExtra("amount", amount);
        intent.putExtra("money", money);
        intent.putExtra("pro_name", proName);
        // This key starts with a tab character, and onCreate reads the exact same string, so both
        // places have to change together.
        intent.putExtra("\tchannel", channel);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // getStringExtra returns null for a missing key, so a missing amount or money shows up
            // as "null" before its unit suffix.
            orderType = intent.getStringExtra("order_type");
            orderTime = intent.getStringExtra("order_time");
            orderId = intent.getStringExtra("order_id");
            amount = intent.getStringExtra("amount");
            money = intent.getStringExtra("money");
            channel = intent.getStringExtra("\tchannel");
            proName = intent.getStringExtra("pro_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        QLog.info("CenQCoinDetailActivity", "intent info mOrderType "
                + orderType + " mOrderTime " + orderTime + " mChannel " + channel + " mAmount " + amount + " mMoney " + money
                + " mChannel "
                + channel + " mProName " + proName);
        setContentView(R.layout.cen_qcoin_detail);

        CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.txt_qcoin_detail));
        // The literal is on the left, so a null orderType fails both tests and takes the finish
        // branch.
        if ("addfunds".equalsIgnoreCase(orderType)) {
            statusLayout = (RelativeLayout) findViewById(R.id.details_field_addfunds);
        } else if ("payout".equalsIgnoreCase(orderType)) {
            statusLayout = (RelativeLayout) findViewById(R.id.details_field_payout);
        } else {
            finish();
            // The return stops the code below from running with statusLayout still null.
            return;
        }

        statusLayout.setVisibility(View.VISIBLE);
        TextView date = (TextView) statusLayout.findViewById(R.id.details_date_field);
        date.setText(orderTime);
        TextView qcoinAmount = (TextView) statusLayout
                .findViewById(R.id.details_amount_field);
        // A unit suffix is appended to the amount; the money line below gets its own suffix in the
        // same way.
        qcoinAmount.setText(amount + " 个");

        TextView orderIdTv =
                (TextView) statusLayout.findViewById(R.id.details_tradeno_field);
        orderIdTv.setText(orderId);
        // Each section must contain the field ids used for its type: total amount and channel for
        // "addfunds", product name for "payout".
        if ("addfunds".equalsIgnoreCase(orderType)) {
            TextView moneyTv =
                    (TextView) statusLayout.findViewById(R.id.details_totalamount_field);
            moneyTv.setText(money + " 元");
            TextView channelTv = (TextView) statusLayout.findViewById(R.id.details_channel_field);
            channelTv.setText(channel);
        } else {
            TextView proNameTv = (TextView) statusLayout.findViewById(R.id.details_proname_field);
            proNameTv.setText(proName);
        }
    }
}
