/*
 * Base row for business items: inflates the shared text layout, keeps its value text view and
 * exposes setters for the value and the right arrow. Its contract answers describe a display-only
 * row, and subclasses that collect input override them.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.lifeservice.model.CenLSTextInputItem;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.KeyValuePair;

/**
 * Single-line item showing a title and a text value from R.layout.lifeservice_item_text_cen; the
 * month and bill pickers reuse its value text view and arrow.
 */
public class CenLSBusinessTextItemView extends CenBaseItemView implements BusinessItemContract {

    private TextView viewHolder;

    public CenLSBusinessTextItemView(Context context) {
        super(context);
        inflateViews();
    }

    public CenLSBusinessTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public CenLSBusinessTextItemView(Context context, CenLSTextInputItem model) {
        super(context);
        inflateViews();
        setTitle(model.title);
        setValue(model.hint);
    }

    /**
     * Each constructor calls this right after super, so viewHolder and the layout's views exist
     * before any setter or subclass constructor runs.
     */
    private void inflateViews() {
        inflate(getContext(), R.layout.lifeservice_item_text_cen, this);
        viewHolder = (TextView) this.findViewById(R.id.cen_business_item_text);
    }

    public final void setValue(String textValue) {
        viewHolder.setText(textValue);
    }

    public final void setArrowVisible(boolean visible) {
        findViewById(R.id.cen_business_item_right_arrow).setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean isTextOnly() {
        return true;
    }

    /**
     * A display-only row contributes no value and reports its input as invalid; the pickers and
     * edit rows return their own answers.
     */
    @Override
    public KeyValuePair getItemValue() {
        return null;
    }

    @Override
    public boolean isInputValid() {
        return false;
    }

    @Override
    public int getItemHeight() {
        return AppUtils.dip2px(getContext(), 50);
    }

}
