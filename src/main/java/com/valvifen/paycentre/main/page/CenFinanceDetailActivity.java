/*
 * Shows the detail screen for one fund order, either a purchase or a redemption, built only from
 * string extras. createIntent packs nine values under fixed keys, and onCreate reads them back
 * under the same keys and strips sign characters from the amount. onCreate then finishes at once
 * for any order type and state pair outside the supported set, before a layout is set. For
 * supported pairs it fills the time, amount and card text, chooses the row labels by order type,
 * and then chooses the status text, status background and which rows are visible by order state.
 */
package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.QLog;

public class CenFinanceDetailActivity extends CenRootActivity {
    private final static String TAG = "CenFinanceDetailActivity";

    /**
     * The order values are kept as raw strings; the type is compared against the two-digit codes
     * "01" to "03" and the state against "0" to "3", so a type of "1" matches nothing.
     */
    private String orderType;
    private String orderState;
    private String orderTime;
    private String amount;
    private String bankName;
    private String cardNo;
    private String proName;
    private String startDate;
    private String toAccountDate;

    private View statusBackgroundView;
    private TextView statusView;
    private TextView orderTimeView;
    private TextView amountView;
    private TextView bankCardView;
    private TextView fundLabelView;
    private TextView proNameView;
    private TextView profitLabelView;
    private TextView detailView;

    /**
     * Every key written here must match the one read in onCreate; a key that is left out comes
     * back as null from getStringExtra.
     */
    public static Intent createIntent(Activity context, String orderType, String orderState, String orderTime, String amount, String bankName, String cardNo, String proName, String startDate, String toAccountDate) {
        Intent intent = new Intent(context, CenFinanceDetailActivity.class);
        intent.putExtra("order_type", orderType);
        intent.putExtra("order_state", orderState);
        intent.putExtra("order_time", orderTime);
        intent.putExtra("amount", amount);
        intent.putExtra("bank_name", bankName);
        intent.putExtra("card_no", cardNo);
        intent.putExtra("pro_name", proName);
        intent.putExtra("start_date", startDate);
        intent.putExtra("to_account_date", toAccountDate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All nine extras are read before the replace calls, so a null amount only makes replace
        // throw inside this try; the other fields keep the values already read.
        try {
            Intent intent = getIntent();
            orderType = intent.getStringExtra("order_type");
            orderState = intent.getStringExtra("order_state");
            orderTime = intent.getStringExtra("order_time");
            amount = intent.getStringExtra("amount");
            bankName = intent.getStringExtra("bank_name");
            cardNo = intent.getStringExtra("card_no");
            proName = intent.getStringExtra("pro_name");
            startDate = intent.getStringExtra("start_date");
            toAccountDate = intent.getStringExtra("to_account_date");
            // Both signs are removed, so "+100.00" and "-100.00" both show as "100.00"; whether
            // money went in or out is shown by the labels instead.
            amount = amount.replace("+", "");
            amount = amount.replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean supported;
        // The supported pairs are states 0, 1 and 2 with any of the types 01, 02 and 03, plus
        // state 3 with type 01 only. For example, state "3" with type "02" reaches the last branch
        // and closes the screen.
        if (("0".equals(orderState) || "1".equals(orderState) || "2".equals(orderState))
                && ("01".equals(orderType) || "02".equals(orderType) || "03".equals(orderType))) {
            supported = true;
        } else if ("3".equals(orderState) && "01".equals(orderType)) {
            supported = true;
        } else {
            supported = false;
        }
        if (!supported) {
            QLog.error(TAG, "onCreate !checkSupport()");
            QLog.error(TAG, "order_type : " + orderType + " order_state : " + orderState);
            // Returning before setContentView means none of the view fields are assigned for an
            // unsupported order.
            finish();
            return;
        }

        setContentView(R.layout.cen_finance_detail_layout);
        CenTitleBarLayout titleBarLayout = (CenTitleBarLayout) findViewById(R.id.title_view);
        String title = getString(R.string.cen_finance_center_detail_title);
        titleBarLayout.setTitle(title);
        statusBackgroundView = findViewById(R.id.view_status_background);
        statusView = (TextView) findViewById(R.id.txt_status);
        orderTimeView = (TextView) findViewById(R.id.txt_order_time);
        amountView = (TextView) findViewById(R.id.txt_order_amount);
        bankCardView = (TextView) findViewById(R.id.txt_bank_card);
        fundLabelView = (TextView) findViewById(R.id.txt_fund_label);
        proNameView = (TextView) findViewById(R.id.txt_pro_name);
        profitLabelView = (TextView) findViewById(R.id.txt_profit_label);
        detailView = (TextView) findViewById(R.id.txt_detail);

        orderTimeView.setText(orderTime);
        // The span covers the whole string, so both the amount and the unit character are tinted.
        SpannableString spanAmount = new SpannableString(amount + "元");
        spanAmount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cen_font_explanatory2)), 0, spanAmount.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        amountView.setText(spanAmount);
        bankCardView.setText(bankName + "尾号" + cardNo);
        proNameView.setText(proName);
        TextView amountLabelView = (TextView) findViewById(R.id.txt_amount_label);
        // The checks above allow only the types 01, 02 and 03 to reach this point, so one of the
        // two label sets is always applied.
        if ("01".equals(orderType)) {
            amountLabelView.setText("购买金额");
            fundLabelView.setText("购买基金");
            profitLabelView.setText("收益状况");
        } else if ("02".equals(orderType) || "03".equals(orderType)) {
            amountLabelView.setText("赎回金额");
            fundLabelView.setText("赎回基金");
            profitLabelView.setText("到账时间");
        }
        // For a purchase that is still pending, the amount text is replaced by one that carries a
        // waiting notice. The span ends at amount.length() + 1, which tints the digits and the
        // unit character but not the notice. For "100.00", the first 7 characters are tinted.
        if ("0".equals(orderState) && "01".equals(orderType)) {
            SpannableString spanAmount2 = new SpannableString(amount + "元 （如未及时到账，请稍等2分钟）");
            spanAmount2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cen_font_explanatory2)), 0, amount.length() + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            amountView.setText(spanAmount2);
        }

        // States 0 and 1 share the same background. For a purchase, state 1 shows the done text
        // and state 0 the confirming text, and the detail row shows when earnings start and the
        // to-account date. For a redemption, the detail row shows the to-account date alone.
        if ("1".equals(orderState) || "0".equals(orderState)) {
            statusBackgroundView.setBackgroundResource(R.drawable.cen_finance_appraise_operation_icon);
            if ("01".equals(orderType)) {
                statusView.setText("1".equals(orderState) ? getString(R.string.cen_finance_order_state_buy_ok) : getString(R.string.cen_finance_order_state_buy_confirming));
                profitLabelView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(startDate + " 开始计算收益，此时才可赎回\n" + toAccountDate + " " + getString(R.string.cen_extra_interest_rate_tips_content));
            } else if ("02".equals(orderType) || "03".equals(orderType)) {
                statusView.setText(getString(R.string.cen_finance_order_state_redeem_ok));
                profitLabelView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                detailView.setText(toAccountDate);
            } else {
                QLog.error(TAG, "showDetail not support order type.");
            }
        } else if ("2".equals(orderState)) {
            // State 2 shows the failure text for a purchase and the in-progress text for a
            // redemption; both hide the profit label and the detail row.
            statusBackgroundView.setBackgroundResource(R.drawable.cen_finance_appraise_freed_icon);
            if ("01".equals(orderType)) {
                statusView.setText(getString(R.string.cen_finance_order_state_buy_fail));
                profitLabelView.setVisibility(View.GONE);
                detailView.setVisibility(View.GONE);
            } else if ("02".equals(orderType) || "03".equals(orderType)) {
                statusView.setText(getString(R.string.cen_finance_order_state_redeem_doing));
                profitLabelView.setVisibility(View.GONE);
                detailView.setVisibility(View.GONE);
            } else {
                QLog.error(TAG, "showDetail not support order type.");
            }
        } else if ("3".equals(orderState) && "01".equals(orderType)) {
            statusBackgroundView.setBackgroundResource(R.drawable.cen_finance_appraise_operation_icon);
            statusView.setText(getString(R.string.cen_finance_order_state_redeem_fail));
            fundLabelView.setVisibility(View.GONE);
            proNameView.setVisibility(View.GONE);
            profitLabelView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
        }
    }
}
