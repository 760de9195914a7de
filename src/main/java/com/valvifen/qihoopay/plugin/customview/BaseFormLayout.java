/*
 * Builds a vertical form from a list of form descriptions, checks it and hands the collected
 * values to a listener. The constructor asks ChannelValidator for the views, adds them with a top
 * margin and gathers the CustomEditText fields into checkViews. Only then does it call the
 * subclass hook setupCustomViews, so that hook can rely on checkViews being filled. submit runs
 * the subclass validate, then collectParams, and passes a non-null map to the MapCallback given to
 * setFormListener. showAlarmExclusive and findCheckViewByTag both work over checkViews.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFormLayout extends LinearLayout {
    private static final String TAG = BaseFormLayout.class.getSimpleName();
    protected ArrayList checkViews;
    protected Context context;
    private MapCallback formListener;
    protected LayoutInflater inflater;
    private ArrayList layoutViews;
    protected Resources resources;

    public BaseFormLayout(Context context, List formInfos) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.resources = context.getResources();
        setOrientation(LinearLayout.VERTICAL);
        QLog.debug(TAG, "enter getLayoutViews");
        // May yield null; initViews then adds nothing and collectCheckViews leaves checkViews
        // empty.
        this.layoutViews = ChannelValidator.getLayoutViews(this.resources, this.inflater, formInfos);
        initViews();
        collectCheckViews();
        // Runs inside the superclass constructor, so fields that a subclass sets through
        // initializers are not yet assigned when this hook executes.
        setupCustomViews();
    }

    private void initViews() {
        QLog.debug(TAG, "enter initView");
        if (this.layoutViews != null) {
            for (int i = 0; i < this.layoutViews.size(); i++) {
                View layoutView = (View) this.layoutViews.get(i);
                // Params already on the view are kept and must be LinearLayout.LayoutParams, or
                // the cast fails; views without params get full width and wrapped height.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
                if (param == null) {
                    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                // Every row gets a 15 dp top margin, converted to pixels, which replaces any top
                // margin it already had.
                param.topMargin = AppUtils.dip2px(this.context, 15.0f);
                addView(layoutView, param);
            }
            return;
        }
        QLog.debug(TAG, "initView mLayoutViews == null");
    }

    private void collectCheckViews() {
        QLog.debug(TAG, "enter getCheckParamViews");
        if (this.checkViews == null) {
            this.checkViews = new ArrayList();
        } else {
            this.checkViews.clear();
        }
        if (this.layoutViews != null) {
            for (int i = 0; i < this.layoutViews.size(); i++) {
                View layoutView = (View) this.layoutViews.get(i);
                // Each tag must be a String. A view tagged CHECK_TAG (case ignored) holds two
                // fields, and each is retagged so findCheckViewByTag can reach it; any other view
                // must itself be a CustomEditText.
                String name = (String) layoutView.getTag();
                QLog.debug(TAG, "getCheckParamViews name : " + name);
                if (ChannelValidator.CHECK_TAG.equalsIgnoreCase(name)) {
                    CustomEditText dateEdt = (CustomEditText) layoutView.findViewById(R.id.bg_credit_input_date);
                    dateEdt.setTag(ChannelValidator.DATE_TAG);
                    this.checkViews.add(dateEdt);
                    CustomEditText verifyCodeEdt = (CustomEditText) layoutView.findViewById(R.id.bg_credit_input_verify_code);
                    verifyCodeEdt.setTag(ChannelValidator.VERIFY_CODE_TAG);
                    this.checkViews.add(verifyCodeEdt);
                } else {
                    this.checkViews.add((CustomEditText) layoutView);
                }
            }
        }
    }

    protected abstract void setupCustomViews();

    protected final void showAlarmExclusive(CustomEditText view) {
        // Afterwards only the given field keeps the alarm background, since every other checked
        // field is reset.
        view.showAlarm();
        for (int i = 0; i < this.checkViews.size(); i++) {
            CustomEditText v = (CustomEditText) this.checkViews.get(i);
            if (v != view) {
                v.resetState();
            }
        }
    }

    public final void setFormListener(MapCallback listener) {
        this.formListener = listener;
    }

    protected final void showToast(String msg) {
        ToastUtils.makeToast(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear, case-insensitive search on each field's String tag; returns null for a null or empty
     * tag and when nothing matches.
     */
    protected final CustomEditText findCheckViewByTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            for (int i = 0; i < this.checkViews.size(); i++) {
                CustomEditText view = (CustomEditText) this.checkViews.get(i);
                if (((String) view.getTag()).equalsIgnoreCase(tag)) {
                    return view;
                }
            }
            return null;
        }
        return null;
    }

    protected abstract boolean validate();

    protected abstract Map collectParams();

    public final void submit() {
        Map param = null;
        if (validate()) {
            param = collectParams();
        }
        // The listener is skipped when validation fails, when collectParams returns null or when
        // no listener is set.
        if (param != null && this.formListener != null) {
            this.formListener.onResult(param);
        }
    }
}
