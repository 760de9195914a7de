/*
 * Charge screen where the user picks a preset amount or types one, and submitCharge posts
 * order_amount to chargeUrl with a ChargeCallback. The intent action chooses between two modes.
 * Internal mode sends the qid and cookies carried in the intent through a no-user request and
 * handles back itself. Normal mode uses the base request and adds a title-bar icon. onCreate first
 * checks the caller: when a calling package is known, its MD5 must equal the "appkey" extra, which
 * createIntent fills from manifest meta-data, or the activity finishes.
 */
package com.valvifen.paycentre.main.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenNoUserHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.pay.PayLauncher;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.MD5;
import com.zentero.framework.QLog;
import com.zentero.framework.http.BaseHttpRequest;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CenChargeActivity extends CenRootActivity {

    Button chargeButton;
    /**
     * Raw list of the six preset amount views, filled in onCreate.
     */
    List amountViews;
    CenCustomEditText amountInput;
    PayLauncher presenter;
    /**
     * Set at the very start of onCreate from the intent action, before the permission check and
     * the mode-specific setup.
     */
    boolean internalMode;

    @Override
    protected void onDestroy() {
        // presenter stays null when onCreate finished early after a failed caller check.
        if (presenter != null) {
            presenter.unregister();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        internalMode = TextUtils.equals(getIntent().getAction(), "com.valvifen.paycentre.intent.action.internal.qcoincharge");
        setContentView(R.layout.cen_charge_main);
        CenTitleBarLayout titleLayout = (CenTitleBarLayout) this.findViewById(R.id.title_layout);
        titleLayout.setTitle(getString(R.string.cen_charge));
        try {
            String caller = this.getCallingPackage();
            Intent intent = getIntent();

            // getCallingPackage is null unless the activity was started for a result, so the MD5
            // check applies only when a caller is known.
            if (!TextUtils.isEmpty(caller)) {
                if (!TextUtils.equals(MD5.getMD5(caller), intent.getStringExtra("appkey"))) {
                    throw new IllegalAccessException("check permission failed");
                }
            }
        } catch (IllegalAccessException e) {
            QLog.debug("CenChargeActivity", "check permission failed");
            // The superclass onCreate must still run before finish, because Android throws if an
            // activity's onCreate skips it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        if (internalMode) {
            // Internal mode calls initActivity with true in place of super.onCreate.
            initActivity(savedInstanceState, true);
            presenter = new PayLauncher(this, true);
        } else {
            super.onCreate(savedInstanceState);
            presenter = new PayLauncher(this);
            titleLayout.setRightIcon(R.drawable.cen_right_money_icon, stateListener);
        }
        amountViews = new ArrayList();
        View amount10View = this.findViewById(R.id.amount_10);
        View amount20View = this.findViewById(R.id.amount_20);
        View amount30View = this.findViewById(R.id.amount_30);
        View amount50View = this.findViewById(R.id.amount_50);
        View amount100View = this.findViewById(R.id.amount_100);
        View amount300View = this.findViewById(R.id.amount_300);
        // Each preset view carries its amount as an Integer tag, so one shared click listener can
        // serve all six.
        amount10View.setTag(Integer.valueOf(10));
        amount20View.setTag(Integer.valueOf(20));
        amount30View.setTag(Integer.valueOf(30));
        amount50View.setTag(Integer.valueOf(50));
        amount100View.setTag(Integer.valueOf(100));
        amount300View.setTag(Integer.valueOf(300));
        amountViews.add(amount10View);
        amountViews.add(amount20View);
        amountViews.add(amount30View);
        amountViews.add(amount50View);
        amountViews.add(amount100View);
        amountViews.add(amount300View);
        for (View amountView : (List<View>) amountViews) {
            amountView.setOnClickListener(amountClickListener);
        }

        chargeButton = (Button) findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(chargeClickListener);

        CenInputItemView inputItemView = (CenInputItemView) this.findViewById(R.id.input_item);
        amountInput = inputItemView.getEditText();
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.addTextChangedListener(amountWatcher);
        amountInput.setOnEditorActionListener(new ChargeEditorActionListener(this));
        // The description joins three strings, and only the middle one is coloured red over its
        // full length.
        SpannableStringBuilder desp = new SpannableStringBuilder();
        desp.append(this.getString(R.string.cen_charge_desp1));
        SpannableString once = new SpannableString(this.getString(R.string.cen_charge_desp2));
        once.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.cen_color_red)), 0, once.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desp.append(once);
        desp.append(this.getString(R.string.cen_charge_desp3));
        TextView despView = (TextView) this.findViewById(R.id.cen_charge_desp_view);
        despView.setText(desp);
    }

    static void submitCharge(CenChargeActivity activity, int amount) {
        Intent intent = activity.getIntent();
        String qid = intent.getStringExtra("qid");
        String qCookie = intent.getStringExtra("qcookie");
        String tCookie = intent.getStringExtra("tcookie");
        // All three of qid, qcookie and tcookie must be non-empty in both modes, even though only
        // internal mode sends them; otherwise a short toast is shown and nothing is posted.
        if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(qCookie) && !TextUtils.isEmpty(tCookie)) {
            activity.showLoading();
            HashMap<String, String> headers = new HashMap<>();
            RequestParams params = new RequestParams();
            BaseHttpRequest request;
            if (activity.internalMode) {
                // internal launches authenticate with the cookies passed in the intent
                request = new CenNoUserHttpRequest(activity);
                // Example: qCookie "a" and tCookie "b" give the header "Q=a;T=b". In normal mode
                // headers stays empty and no qid parameter is added.
                headers.put("Cookie", "Q=" + qCookie + ";T=" + tCookie);
                params.addParam("qid", qid);
            } else {
                request = new CenBaseHttpRequest(activity);
            }
            // The amount is sent as a decimal string, so 50 becomes "50".
            params.addParam("order_amount", "" + amount);
            request.post(ApiUrls.chargeUrl, headers, params, new ChargeCallback(activity));
        } else {
            ToastUtils.makeToast(activity, "\u7528\u6237\u767b\u5f55\u4fe1\u606f\u5f02\u5e38",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        // In internal mode the first back press is consumed and turned into onBackPressed,
        // bypassing the parent's key handling.
        if (internalMode && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.interceptKey(keyCode, event);
        }
    }

    /**
     * The qid and cookies are taken from the current user at the moment the intent is built, not
     * when the charge is submitted.
     */
    public static Intent createIntent(Context context) {
        String key = AppUtils.getMetaData(context, "com.valvifen.paycentre.qcoincharge");
        Intent intent = new Intent(context, CenChargeActivity.class);
        intent.putExtra("appkey", key);
        intent.putExtra("qid", CenApplication.getUserInfo().mQid);
        intent.putExtra("qcookie", CenApplication.getUserInfo().mQCookie);
        intent.putExtra("tcookie", CenApplication.getUserInfo().mTCookie);
        return intent;
    }

    /**
     * Field initializers run at construction, before onCreate, so every listener is ready when
     * onCreate attaches it.
     */
    private View.OnClickListener chargeClickListener = new ChargeSubmitListener(this);
    PayResultCallback callback = new ChargeSuccessListener(this);
    private View.OnClickListener amountClickListener = new AmountTagClickListener(this);
    private TextWatcher amountWatcher = new AmountTextWatcher(this);
    private ClickCallback stateListener = new ChargeMenuClickListener(this);

}
