/*
 * Renders one financing product as a card: name, price, expected yearly rate, period, minimum
 * amount, and a redeemable status with an icon. setProduct fills the texts. setChecked switches
 * the card between two layouts: content centered with the check icon hidden, or the icon shown
 * with the content placed to its right. Two flags are kept apart: selected records the layout
 * state set by setChecked, and active records which check drawable setIconActive last applied.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.util.AppUtils;

import java.text.DecimalFormat;

public class CenFinancingProductItemView extends RelativeLayout {

    private boolean active;
    private boolean selected;
    private ImageView icon;
    private RelativeLayout contentLayout;
    private TextView nameView;
    private TextView statusView;
    private TextView priceView;
    private TextView rateView;
    private TextView periodView;
    private TextView minAmountView;
    private CenFinancingProduct product;
    /**
     * Both formats share one pattern. With the minimums set in initView, 12345.6 formats as
     * "12,345.60" and 0.5 as "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("##,###,###.##");
    private DecimalFormat rateFormat = new DecimalFormat("##,###,###.##");

    public CenFinancingProductItemView(Context context) {
        super(context);
        initView(context);
    }

    public CenFinancingProductItemView(Context context,
            AttributeSet attr,
            int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    public CenFinancingProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sets the format minimums before inflating. resetLayout runs last because it needs the icon
     * and content views found here.
     */
    private void initView(Context context) {
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMinimumIntegerDigits(1);
        rateFormat.setMinimumFractionDigits(2);
        rateFormat.setMinimumIntegerDigits(1);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cen_financing_product_item, this);
        icon = (ImageView) findViewById(R.id.cen_financing_icon);
        contentLayout = (RelativeLayout) findViewById(R.id.cen_financing_content);
        nameView = (TextView) findViewById(R.id.cen_financing_name);
        statusView = (TextView) findViewById(R.id.cen_financing_status);
        priceView = (TextView) findViewById(R.id.cen_financing_price);
        rateView = (TextView) findViewById(R.id.cen_financing_rate);
        periodView = (TextView) findViewById(R.id.cen_financing_period);
        minAmountView = (TextView) findViewById(R.id.cen_financing_min_amount);

        resetLayout();
    }

    /**
     * Puts the card in its unchecked form: inactive drawable, icon hidden, and fresh layout params
     * that give the content 91% of the screen width, centered horizontally, with 4dp above and
     * below. Example: a 1080px screen gives (int) (1080 * 0.91) = 982px.
     */
    private void resetLayout() {
        setIconActive(false);
        icon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) (AppUtils.getScreenWidth(getContext()) * 0.91f),
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.topMargin = AppUtils.dip2px(getContext(), 4.0f);
        lp.bottomMargin = AppUtils.dip2px(getContext(), 4.0f);
        contentLayout.setLayoutParams(lp);
    }

    /**
     * A null product is ignored and the previous product stays shown. A non-null product is kept
     * for getProduct.
     */
    public final void setProduct(CenFinancingProduct product) {
        if (product == null) {
            return;
        }
        this.product = product;
        nameView.setText(product.productName);
        // All four fields are parsed before any text is set, so one unparsable field makes every
        // value show its raw string rather than a mix of formatted and raw. The rate gets a
        // percent sign in both branches.
        try {
            double price = Double.parseDouble(product.price);
            double yield = Double.parseDouble(product.expectedYearRate);
            double period = Double.parseDouble(product.period);
            double min = Double.parseDouble(product.minAmount);
            priceView.setText(rateFormat.format(price));
            rateView.setText(priceFormat.format(yield) + "%");
            periodView.setText(priceFormat.format(period));
            minAmountView.setText(priceFormat.format(min));
        } catch (Exception e) {
            priceView.setText(product.price);
            rateView.setText(product.expectedYearRate + "%");
            periodView.setText(product.period);
            minAmountView.setText(product.minAmount);
        }
        // product.redeemable picks the available or unavailable text, color and 10.5dp status icon.
        if (product.redeemable) {
            statusView.setText(R.string.cen_financing_product_status_available);
            statusView.setTextColor(getResources().getColor(
                    R.color.cen_financing_available_text));
            Drawable icon = getResources()
                    .getDrawable(R.drawable.cen_financing_available);
            icon.setBounds(0, 0, AppUtils.dip2px(getContext(), 10.5f),
                    AppUtils.dip2px(getContext(), 10.5f));
            statusView.setCompoundDrawables(icon, null, null, null);
        } else {
            Drawable icon = getResources().getDrawable(
                    R.drawable.cen_financing_unavailable);
            icon.setBounds(0, 0, AppUtils.dip2px(getContext(), 10.5f),
                    AppUtils.dip2px(getContext(), 10.5f));
            statusView.setCompoundDrawables(icon, null, null, null);
            statusView.setText(R.string.cen_financing_product_status_unavailable);
            statusView.setTextColor(getResources().getColor(
                    R.color.cen_financing_unavailable_text));
        }
    }

    /**
     * Acts only when the state changes. Checking shows the icon with its inactive drawable and
     * edits the current content params in place, dropping the centering rule and anchoring the
     * content to the right of the icon. Unchecking rebuilds the centered layout through
     * resetLayout.
     */
    public final void setChecked(boolean checked) {
        if (checked != selected) {
            if (checked) {
                setIconActive(false);
                icon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout
                        .getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                lp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            } else {
                resetLayout();
            }
            selected = checked;
        }
    }

    /**
     * Reports the last value given to setIconActive; resetLayout and checking both set it back to
     * false.
     */
    public final boolean isActive() {
        return active;
    }

    public final CenFinancingProduct getProduct() {
        return this.product;
    }

    /**
     * Chooses the check drawable and records the flag; it does not change the icon's visibility or
     * the layout.
     */
    public final void setIconActive(boolean active) {
        if (active) {
            icon.setBackgroundResource(R.drawable.cen_check_yes);
        } else {
            icon.setBackgroundResource(R.drawable.cen_check_no);
        }
        this.active = active;
    }
}
