/*
 * Shows the input form for one business of a city and turns it into a payment query. onCreate
 * reads the business info and an optional history entry from the intent, wires the unit row,
 * submit button and agreement toggle, and shows the first unit. showUnit rebuilds the form from
 * the selected unit's inputs and records each row in itemViews. SubmitClickListener reads those
 * rows and hands their values to queryBusinessPay, which posts them and routes the reply to
 * PayBusinessCallback.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lifeservice.LifeServiceParams;
import com.valvifen.paycentre.main.lifeservice.LifeServiceRequest;
import com.valvifen.paycentre.main.lifeservice.model.CenLSBaseInputItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessInfoItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSCityBusinessUnitItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSHistoryBusinessItem;
import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.valvifen.paycentre.main.lifeservice.view.CenLSBusinessTextItemView;
import com.valvifen.paycentre.main.lifeservice.view.EditTextItemView;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CenLSBusinessActivity extends CenRootActivity {

    // Extras:
    // "info_item" : CenLSCityBusinessInfoItem
    // "history_item" : CenLSHistoryBusinessItem

    LifeServiceParams requester;

    /**
     * Required "info_item" extra; its units list feeds both the first form shown and the rows of
     * UnitPickerLayout.
     */
    CenLSCityBusinessInfoItem cityInfo;
    /**
     * Unit whose form is shown; showUnit sets it, queryBusinessPay reads its code and error state,
     * and UnitPickerLayout marks its row.
     */
    CenLSCityBusinessUnitItem selectedUnit;
    /**
     * May be null; when its code equals the selected unit's code, its extras prefill the text
     * inputs by input name.
     */
    private CenLSHistoryBusinessItem historyItem;


    private LinearLayout unitContainer;
    private CenLSBusinessTextItemView textItemView;
    /**
     * Built on the first tap by UnitPickerToggleListener and reused afterwards.
     */
    UnitPickerLayout unitPicker;

    /**
     * Form rows in display order, one per input of the selected unit.
     */
    List itemViews;

    public static Intent createIntent(Context context, CenLSCityBusinessInfoItem info, CenLSHistoryBusinessItem history) {
        Intent intent = new Intent(context, CenLSBusinessActivity.class);
        intent.putExtra("info_item", info);
        intent.putExtra("history_item", history);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityInfo = (CenLSCityBusinessInfoItem)getIntent().getSerializableExtra("info_item");
        historyItem = (CenLSHistoryBusinessItem)getIntent().getSerializableExtra("history_item");
        setContentView(R.layout.lifeservice_business_activity_cen);
        // With no units the toast is shown and setup stops here, so none of the listeners below
        // are wired and no form is built.
        if (!cityInfo.hasUnits()) {
            ToastHelper.makeToast(this, R.string.lifeservice_no_units, Toast.LENGTH_LONG).show();
            return;
        }
        CenTitleBarLayout tb = (CenTitleBarLayout)findViewById(R.id.titlebar);
        tb.setTitle(getString(R.string.menu_business));

        textItemView = (CenLSBusinessTextItemView) findViewById(R.id.unit_container);
        textItemView.setTitle(R.string.lifeservice_enterprise);
        textItemView.setOnClickListener(new UnitPickerToggleListener(this));

        unitContainer = (LinearLayout) findViewById(R.id.form_container);

        Button btn = (Button)findViewById(R.id.submit);
        btn.setOnClickListener(new SubmitClickListener(this));
        ToggleButton agree = (ToggleButton)findViewById(R.id.agreement);
        agree.setOnCheckedChangeListener(new AgreementCheckListener(this, btn));
        TextView ag = (TextView)findViewById(R.id.termbtn);
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(getString(R.string.agree_guhua_term));
        // The whole text is coloured blue, then its first character gets a grey span laid over it.
        span.setSpan(new ForegroundColorSpan(Color.rgb(0, 160, 233)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.rgb(137, 137, 137)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ag.setText(span);
        ag.setOnClickListener(new NoOpClickListener(this));
        itemViews = new ArrayList(5);

        // Show first item
        showUnit((CenLSCityBusinessUnitItem)cityInfo.units.get(0));
    }

    /**
     * Clears the name row, form and itemViews before anything else, so rows of an earlier unit
     * never linger. A unit with an error toasts its message and keeps an empty form, and
     * queryBusinessPay refuses that unit for the same reason.
     */
    void showUnit(CenLSCityBusinessUnitItem unit) {
        selectedUnit = unit;
        textItemView.setValue(unit.name);
        unitContainer.removeAllViews();
        itemViews.clear();
        if (!selectedUnit.hasNoError()) {
            ToastHelper.makeToast(this, unit.errorMsg, Toast.LENGTH_LONG).show();
            return;
        }
        for (CenLSBaseInputItem input : (List<CenLSBaseInputItem>) selectedUnit.inputs) {
            BusinessItemContract cb = input.createView(this);
            ((CenBaseItemView)cb).applyLayoutFlags(34);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, cb.getItemHeight());
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_common_inter);
            unitContainer.addView((CenBaseItemView)cb, lp);
            itemViews.add(cb);
            // Prefill only when a history entry exists, it belongs to this unit's code, and the
            // row is an editable text item; the value is looked up under the input's name.
            if (historyItem != null
                && TextUtils.equals(selectedUnit.code, historyItem.code)
                && cb instanceof EditTextItemView) {
                EditText et = ((EditTextItemView) cb).getEditText();
                Map extras = historyItem.extras;
                et.setText((CharSequence)extras.get(input.name));
            }
        }
    }

    /**
     * The requester is made on first use and reused. Each pair is copied into fresh RequestParams
     * and the loading state is shown. The reply then goes through the package-level
     * PayBusinessCallback wrapper to this package's PayBusinessCallback, which also keeps the
     * list.
     */
    void queryBusinessPay(List params) {
        if (!selectedUnit.hasNoError()) {
            ToastHelper.makeToast(this, selectedUnit.errorMsg, Toast.LENGTH_LONG).show();
            return;
        }
        // Added before the callback is built, so the list handed on to the pay screen carries the
        // code after the form values.
        params.add(new KeyValuePair("code", selectedUnit.code));
        if (requester == null) {
            requester = new LifeServiceParams(this);
        }
        LifeServiceParams lifeServiceParams = requester;
        PayBusinessCallback listener = new PayBusinessCallback(this, params);
        RequestParams requestParams = LifeServiceParams.buildParams();
        if (params != null) {
            for (KeyValuePair pair : (List<KeyValuePair>) params) {
                pair.addTo(requestParams);
            }
        }
        lifeServiceParams.activity.showLoading();
        RequestHandle handle = (RequestHandle) new LifeServiceRequest(lifeServiceParams.activity)
                .post(ApiUrls.URL_BUSINESS_PAY, requestParams, new com.valvifen.paycentre.main.lifeservice.PayBusinessCallback(lifeServiceParams, listener));
    }
}
