/*
 * Shows one payment record passed in as the "item" extra: a success or failure status, the order
 * time, description and order id, then one key/value row per entry of the record's extras list,
 * and a customer service entry. The key/value rows are built in code rather than inflated.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.lifeservice.model.CenLSRecordItem;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.KeyValuePair;

import java.util.List;

public class CenLSRecordDetailActivity extends CenRootActivity {

    private CenLSRecordItem record;

    public static Intent createIntent(Context context, CenLSRecordItem info) {
        Intent intent = new Intent(context, CenLSRecordDetailActivity.class);
        intent.putExtra("item", info);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeservice_record_detail_activity_cen);
        // getExtras() is used without a check, so the activity must be started with this extra, as
        // createIntent does.
        record = (CenLSRecordItem)getIntent().getExtras().getSerializable("item");
        CenTitleBarLayout tb = (CenTitleBarLayout)findViewById(R.id.titlebar);
        tb.setTitle(getString(R.string.menu_business));

        View statusImage = findViewById(R.id.status_img);
        TextView statusText = (TextView)findViewById(R.id.status);
        TextView timeText = (TextView)findViewById(R.id.regdate);
        TextView tag = (TextView)findViewById(R.id.tag);
        TextView orderId = (TextView)findViewById(R.id.insurance_util_record_utilId);

        // Anything isSuccess rejects is shown as a failure; there is no third state.
        if (record.isSuccess()) {
            statusImage.setBackgroundResource(R.drawable.transaction_success);
            statusText.setText(R.string.pay_success);
        } else {
            statusImage.setBackgroundResource(R.drawable.transaction_failure);
            statusText.setText(R.string.pay_failure);
        }

        timeText.setText(record.orderTime);
        tag.setText(record.desc);
        orderId.setText(record.orderId);

        LinearLayout dynamicContainer = (LinearLayout)findViewById(R.id.dynamic_info_layout);
        // The common inner margin serves as each row's side inset and as the gap between key and
        // value.
        int xMargin = getResources().getDimensionPixelSize(R.dimen.margin_common_inter);

        // Rows follow the order of record.extras; an empty list adds nothing.
        for (KeyValuePair i : (List<KeyValuePair>) record.extras) {
            LinearLayout itemContainer = new LinearLayout(this);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.leftMargin = xMargin;
            itemParams.rightMargin = xMargin;
            itemParams.bottomMargin = AppUtils.dip2px(this, 5);

            // Key
            TextView keyText = new TextView(this);
            // A fixed 65 dp key column keeps the values lined up across rows.
            LinearLayout.LayoutParams keyParam = new LinearLayout.LayoutParams(
                AppUtils.dip2px(this, 65), LinearLayout.LayoutParams.WRAP_CONTENT);
            keyParam.rightMargin = xMargin;
            keyText.setTextColor(getResources().getColor(R.color.cen_color_1c1c1c));
            keyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            keyText.setText(i.key);
            itemContainer.addView(keyText, keyParam);

            // Value
            TextView valueText = new TextView(this);
            LinearLayout.LayoutParams valueParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Keys use the dark colour resource and values a fixed grey, both at 14 dp.
            valueText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            valueText.setText(i.value);
            itemContainer.addView(valueText, valueParam);

            dynamicContainer.addView(itemContainer, itemParams);
        }
        findViewById(R.id.qykf).setOnClickListener(new CustomerServiceClickListener(this));
    }

}
