/*
 * onCreate reads the pay item and the earlier query parameters from the intent. It draws the
 * item's contents as read-only text rows and its inputs as editable rows, and keeps only the input
 * rows in itemViews. submitValues is static and takes the activity explicitly. It merges the query
 * parameters, the item's transparent map and the given values into one request with a fresh key,
 * and hands the reply to TokenCallback and then LifeServicePayListener. The pay plug-in reports
 * back through onResult, and onDestroy unregisters the launcher.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.common.CenUtil;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lifeservice.LifeServiceParams;
import com.valvifen.paycentre.main.lifeservice.LifeServiceRequest;
import com.valvifen.paycentre.main.lifeservice.TokenCallback;
import com.valvifen.paycentre.main.lifeservice.model.CenLSBaseInputItem;
import com.valvifen.paycentre.main.lifeservice.model.CenLSPayBusinessItem;
import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.valvifen.paycentre.main.lifeservice.view.CenLSBusinessTextItemView;
import com.valvifen.paycentre.pay.PayLauncher;
import com.valvifen.paycentre.pay.PayResultCallback;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.EncodeUtils;
import com.zentero.framework.util.KeyValuePair;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Pays a bill found by the business form: shows what the server returned, takes the pay inputs,
 * asks for a pay token and hands it to the pay plug-in.
 */
public class CenLSBusinessPayActivity extends CenRootActivity implements PayResultCallback {

    /**
     * Set from the intent in onCreate; the screen closes at once when it is absent.
     */
    CenLSPayBusinessItem payItem;
    /**
     * The parameters of the query that found the bill; submitValues sends them again before
     * anything else.
     */
    List queryParams;
    LifeServiceParams requester;
    PayLauncher payRequester;
    /**
     * Holds only the views created from payItem.inputs, not the read-only content rows.
     */
    List<BusinessItemContract> itemViews = new ArrayList<BusinessItemContract>();

    public static Intent createIntent(Context context, CenLSPayBusinessItem item, List params) {
        Intent intent = new Intent(context, CenLSBusinessPayActivity.class);
        intent.putExtra("pay_item", item);
        // Copied into an ArrayList because putExtra needs a Serializable type and the List
        // interface is not one; onCreate reads it back with getSerializableExtra.
        intent.putExtra("query_params", new ArrayList(params));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payItem = (CenLSPayBusinessItem) getIntent().getSerializableExtra("pay_item");
        queryParams = (List) getIntent().getSerializableExtra("query_params");
        setContentView(R.layout.lifeservice_business_pay_activity_cen);
        CenTitleBarLayout tb = (CenTitleBarLayout) findViewById(R.id.titlebar);
        // The title is set before the null check. A screen closed for a missing item never creates
        // requester or payRequester, which is why onDestroy checks payRequester for null.
        tb.setTitle(getString(R.string.menu_business));
        if (payItem == null) {
            finish();
            return;
        }
        requester = new LifeServiceParams(this);
        payRequester = new PayLauncher(this);

        LinearLayout container = (LinearLayout) findViewById(R.id.form_container);
        // Each server-given pair becomes a text row with the pair's key as title and its value as
        // content.
        for (KeyValuePair pair : (List<KeyValuePair>) payItem.contents) {
            CenLSBusinessTextItemView textView = new CenLSBusinessTextItemView(this);
            textView.setTitle(pair.key);
            textView.setValue(pair.value);
            addItemView(container, textView);
        }
        for (CenLSBaseInputItem input : (List<CenLSBaseInputItem>) payItem.inputs) {
            // Each input builds its own view type; addItemView casts it to CenBaseItemView, so it
            // must be one.
            BusinessItemContract cb = input.createView(this);
            addItemView(container, (CenBaseItemView) cb);
            itemViews.add(cb);
        }
        Button btn = (Button) findViewById(R.id.submit);
        btn.setOnClickListener(new BusinessPayClickListener(this));
    }

    private void addItemView(LinearLayout container, CenBaseItemView view) {
        view.applyLayoutFlags(34);
        // The row height comes from the BusinessItemContract side of the view. Every view passed
        // here must therefore implement both types, or the cast throws ClassCastException.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ((BusinessItemContract) view).getItemHeight());
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_common_inter);
        container.addView(view, lp);
    }

    /**
     * Sends the form's values, the transparent fields and the pay inputs with a one-time key, sealed
     * as secure_url_paras are (CenUtil's DES); the token comes back AES-encrypted with that key.
     */
    static void submitValues(CenLSBusinessPayActivity activity, List values) {
        // Parameters are added in this order: the base set, the query's pairs, the item's
        // transparent map, then the submitted values.
        RequestParams params = LifeServiceParams.buildParams();
        // With no stored query parameters this step is skipped and the rest are still sent.
        if (activity.queryParams != null) {
            for (KeyValuePair pair : (List<KeyValuePair>) activity.queryParams) {
                pair.addTo(params);
            }
        }
        Iterator it = activity.payItem.transparent.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            params.addParam((String) entry.getKey(), (String) entry.getValue());
        }
        for (KeyValuePair pair : (List<KeyValuePair>) values) {
            pair.addTo(params);
        }
        // The seed is a fixed prefix plus up to 32 hex digits of a 128-bit random number, so each
        // submission gets a new key; the MD5 of the seed is the key itself.
        String seed = "LifeService" + new BigInteger(128, new SecureRandom()).toString(16);
        String md5 = MD5.getMD5(seed);
        // Only the sealed, encoded form of the key goes over the wire; the plain hash is kept in
        // md5 and given to TokenCallback below.
        params.addParam("encrypt_key", EncodeUtils.encode(CenUtil.getDesSign(md5)));
        // The loading indicator is shown before the post, so it covers the whole round trip.
        activity.showLoading();
        new LifeServiceRequest(activity).post(ApiUrls.URL_BUSINESS_PAY, params,
                new TokenCallback(activity.requester, md5, new LifeServicePayListener(activity)));
    }

    @Override
    public final void onResult(boolean paySuccess) {
        // A toast reports either outcome. Only success closes the screen, so after a failure the
        // filled form stays for another try.
        ToastHelper.makeToast(this, paySuccess ? R.string.pay_success : R.string.pay_failure,
                Toast.LENGTH_LONG).show();
        if (paySuccess) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // payRequester is null when onCreate returned early for a missing pay item.
        if (payRequester != null) {
            payRequester.unregister();
        }
        super.onDestroy();
    }
}
