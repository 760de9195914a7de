/*
 * Builds a single-product summary panel from one inflated layout, showing the first record's
 * expected yearly rate and income with each unit character drawn smaller. It also wires click
 * handlers for product detail, the full product list, buying and two links. All work happens in
 * the constructor, and the handlers read the panel's context and info fields. With null info or no
 * records, both figures are blank and no handlers are attached.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.financing.model.CenFinancingInfo;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

public final class FinancingInfoPanel implements FinancingPanel {
    private final View rootView;
    /**
     * Read by PayLinkOneClick, PayLinkTwoClick and ProductsListClick for the links and the record
     * list.
     */
    final CenFinancingInfo info;
    final Context context;

    public FinancingInfoPanel(Context context, CenFinancingInfo info) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.cen_financing_infopanel, null);
        this.info = info;

        Context ctx = rootView.getContext();
        TextView tv = (TextView) rootView.findViewById(R.id.tv_financing_income_desc);
        Drawable dr = rootView.getResources().getDrawable(R.drawable.cen_common_hint);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // here to 12 by 13 dp; with empty bounds the icon is not drawn.
        dr.setBounds(0, 0, AppUtils.dip2px(ctx, 12), AppUtils.dip2px(ctx, 13));
        tv.setCompoundDrawables(dr, null, null, null);

        tv = (TextView) rootView.findViewById(R.id.tv_financing_desc);
        dr = rootView.getResources().getDrawable(R.drawable.cen_financing_icon_plan);
        dr.setBounds(0, 0, AppUtils.dip2px(ctx, 12), AppUtils.dip2px(ctx, 13));
        tv.setCompoundDrawables(dr, null, null, null);

        tv = (TextView) rootView.findViewById(R.id.tv_financing_expected_year_rate);
        TextView tvIncome = (TextView) rootView.findViewById(R.id.tv_financing_date);

        if (info != null && info.records != null && !info.records.isEmpty()) {
            CenFinancingProduct product = info.records.get(0);
            // Example: a rate of 3.5 gives "3.5%" of length 4, and the span from 3 to 4 shrinks
            // only the % sign to 43% size.
            SpannableString spannableString = new SpannableString(product.expectedYearRate + "%");
            int end = spannableString.length();
            spannableString.setSpan(new RelativeSizeSpan(0.43f), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
            // Income uses the same scheme: only the trailing unit character is drawn at 32% size.
            spannableString = new SpannableString(product.income + "元");
            end = spannableString.length();
            spannableString.setSpan(new RelativeSizeSpan(0.32f), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
            tvIncome.setText(spannableString);

            // One handler is shared by both figures, so tapping either one opens the first
            // product's detail.
            ClickCallback callback = new ProductDetailClick(this, product);
            tv.setOnClickListener(callback);
            tvIncome.setOnClickListener(callback);

            TextView tvMore = (TextView) rootView.findViewById(R.id.tv_products_more);
            tvMore.setOnClickListener(new ProductsListClick(this, ctx));

            Button buy = (Button) rootView.findViewById(R.id.cen_financing_btn_buy);
            buy.setOnClickListener(new BuyClick(this, product));

            TextView tvExplain = (TextView) rootView.findViewById(R.id.tv_financing_explain);
            tvExplain.setOnClickListener(new PayLinkOneClick(this));

            tvExplain = (TextView) rootView.findViewById(R.id.tv_financing_issue);
            tvExplain.setOnClickListener(new PayLinkTwoClick(this));
        } else {
            tv.setText("");
            tvIncome.setText("");
        }
        
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * There is nothing to reload, because the panel shows data fixed at construction.
     */
    @Override
    public void refresh() {
    }

}
