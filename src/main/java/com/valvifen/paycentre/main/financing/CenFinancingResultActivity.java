/*
 * Shows the outcome of a buy or redeem order. onCreate decides which kind it is from the launch
 * intent and sends message 0 to a ResultHandler. queryResult posts the order type and id to the
 * result endpoint. showSuccess and showFailure each inflate one of two view stubs and fill it from
 * a JSON object. Closing through closePage or the back key broadcasts a buy-changed or
 * redeem-changed action while canGoBack is true; listeners registered by CenFinancingStateActivity
 * subscribe to those two actions.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.common.CenRequestListener;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买/赎回结果
 */
public class CenFinancingResultActivity extends CenRootActivity implements CenRequestListener {

    CenTitleBarLayout titleBar;

    //变量
    boolean isBuy;
    int resultMode;
    /**
     * While true, closing broadcasts a change before finishing. When false, the page only
     * finishes.
     */
    boolean canGoBack = true;

    Handler handler = new ResultHandler(this);

    public static Intent newIntent(Context packageContext, String pageType, String outTradeId) {
        Intent intent = new Intent(packageContext, CenFinancingResultActivity.class);
        intent.putExtra("order_id", outTradeId);
        intent.putExtra("result_type", pageType);
        return intent;
    }

    /**
     * 查询订单结果
     */
    static void queryResult(CenFinancingResultActivity activity) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        // The order type is "01" for a buy and "02" for a redeem.
        params.addParam("order_type", activity.isBuy ? "01" : "02");
        params.addParam("order_id", activity.getIntent().getStringExtra("order_id"));
        new CenBaseHttpRequest(activity).post(ApiUrls.orderResultUrl, params, new ResultInfoCallback(activity));
    }

    /**
     * 显示成功结果
     */
    static void showSuccess(CenFinancingResultActivity activity, JSONObject object) throws JSONException {
        View view = ((ViewStub) activity.findViewById(R.id.stub_financing_success)).inflate();
        TextView msgView = (TextView) view.findViewById(R.id.state_success_msg);
        // Every plus and minus sign is removed, so "-100.00" becomes "100.00".
        String amount = object.getString("amount").replace("+", "").replace("-", "");
        String msg = activity.isBuy ? String.format(activity.getString(R.string.cen_financing_buy_success), amount)
                : String.format(activity.getString(R.string.cen_financing_redeem_success), amount);
        SpannableString msgSpan = new SpannableString(msg);
        // A fixed tail of 19 characters is coloured, so the formatted message must be at least
        // that long or setSpan throws.
        msgSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.cen_font_tag)), msgSpan.length() - 19,
                msgSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgView.setText(msgSpan);
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        if (activity.isBuy) {
            view.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
            View incomeLayout = view.findViewById(R.id.state_income_layout);
            incomeLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.state_income_date)).setText(object.getString("income_date"));
            // The income row is filled now, and a ResultFirstLayoutRunnable is posted to run 100ms
            // later.
            new Handler().postDelayed(new ResultFirstLayoutRunnable(activity, view, incomeLayout), 100L);
        }
        ((TextView) view.findViewById(R.id.state_to_account_time)).setText(object.getString("to_account_time"));
        if (!activity.isBuy) {
            TextView accountView = (TextView) view.findViewById(R.id.state_account_desc);
            // Same-day arrival is flagged only by the exact value "Y". opt returns null when the
            // key is absent, which counts as not today.
            boolean today = "Y".equals(object.opt("today_to_account"));
            String accountText = String.format(activity.getString(R.string.cen_financing_to_account), today ? "今天" : "",
                    object.get("card_no"), object.get("bank_name"));
            if (today) {
                SpannableString accountSpan = new SpannableString(accountText);
                // The word is found in the formatted text, because its position depends on the
                // format string.
                int start = accountText.indexOf("今天");
                accountSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.cen_color_blue)), start,
                        start + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                accountView.setText(accountSpan);
            } else {
                accountView.setText(accountText);
            }
        }
        // Runs for both buy and redeem, 100ms after this method returns.
        new Handler().postDelayed(new ResultSecondLayoutRunnable(activity, view), 100L);
        ((Button) view.findViewById(R.id.state_confirm_btn)).setOnClickListener(new ResultCloseListener(activity));
    }

    static boolean setCanGoBack(CenFinancingResultActivity activity, boolean value) {
        activity.canGoBack = false;
        return false;
    }

    /**
     * 显示失败结果
     */
    static void showFailure(CenFinancingResultActivity activity, JSONObject object) throws JSONException {
        View view = ((ViewStub) activity.findViewById(R.id.stub_financing_failed)).inflate();
        view.findViewById(R.id.state_failed_icon).setBackgroundResource(R.drawable.cen_financing_state_failed);
        TextView titleView = (TextView) view.findViewById(R.id.state_failed_title);
        if (activity.isBuy) {
            titleView.setText("购买失败，请重新申请");
        } else {
            titleView.setText("赎回失败，请重新申请");
        }
        // This hint is looked up on the whole activity rather than on the inflated stub view.
        activity.findViewById(R.id.state_failed_hint).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.state_failed_amount_label)).setText(activity.isBuy ? "购买金额" : "赎回金额");
        TextView amountView = (TextView) view.findViewById(R.id.tv_amount);
        // Signs are removed as in showSuccess, and the whole amount plus its unit is coloured
        // blue.
        String amount = object.getString("amount").replace("+", "").replace("-", "");
        SpannableString amountSpan = new SpannableString(amount + "元");
        amountSpan.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.cen_color_blue)), 0,
                amountSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        amountView.setText(amountSpan);
        ((TextView) view.findViewById(R.id.tv_bankcard)).setText(object.getString("bank_name") + object.getString("card_no"));
        ((TextView) view.findViewById(R.id.state_failed_product_label)).setText(activity.isBuy ? "购买基金" : "赎回基金");
        ((TextView) view.findViewById(R.id.tv_product)).setText(object.getString("product_name"));
        view.findViewById(R.id.state_failed_extra1).setVisibility(View.GONE);
        view.findViewById(R.id.state_failed_extra2).setVisibility(View.GONE);
    }

    /**
     * The action matches one of the two that CenFinancingStateActivity registers for, so open
     * pages built on it are notified before this page closes.
     */
    final void broadcastChangeAndFinish() {
        String action = isBuy ? "com.qihoo360.paycentre.financing.buy.changed"
                : "com.qihoo360.paycentre.financing.redeem.changed";
        Intent intent = new Intent(action);
        sendBroadcast(intent);
        finish();
    }

    static void closePage(CenFinancingResultActivity activity) {
        // When canGoBack is false, the page closes without broadcasting.
        if (activity.canGoBack) {
            activity.broadcastChangeAndFinish();
        } else {
            activity.finish();
        }
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first back event, not to repeats from a held key.
        // Other keys, or back presses when canGoBack is false, go to the base handler.
        if (canGoBack && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            broadcastChangeAndFinish();
            return true;
        }
        return super.interceptKey(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish path, including broadcastChangeAndFinish.
        CenRootActivity.setRiskExempt(CenRequestListener.class, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Any result_type other than "page_type_buy", including a missing one, is treated as a
        // redeem.
        isBuy = "page_type_buy".equals(getIntent().getStringExtra("result_type"));

        // Message 0 is sent after isBuy is set, so the handler sees the correct order type.
        handler.sendEmptyMessage(0);
    }
}
