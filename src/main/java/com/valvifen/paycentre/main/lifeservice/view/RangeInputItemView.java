/*
 * Numeric edit row that also requires the amount to fall within a min,max range read from the
 * model.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.text.InputType;

import com.valvifen.paycentre.main.lifeservice.model.CenLSAmountInputItem;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.KeyValuePair;

public final class RangeInputItemView extends EditTextItemView {

    private CenLSAmountInputItem amountItem;
    private int min = 0;
    private int max = Integer.MAX_VALUE;

    public RangeInputItemView(Context context, CenLSAmountInputItem item1) {
        super(context, item1);
        amountItem = item1;
        String[] range = AppUtils.split(amountItem.range, ',');
        // Only a two-part range replaces the defaults of 0 and Integer.MAX_VALUE; if the second
        // part fails to parse, the first bound is already set.
        if (range != null && range.length == 2) {
            try {
                min = Integer.valueOf(range[0]);
                max = Integer.valueOf(range[1]);
            } catch (Exception e) {
                QLog.error(getClass().getSimpleName(), e);
            }
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public final KeyValuePair getItemValue() {
        return (isInputValid()) ? new KeyValuePair(amountItem.name, ""
                + getNumericValue()) : null;
    }

    private float getNumericValue() {
        try {
            // Rounds to two decimals and scales by 100, so 3.5 gives 350.0 and min and max are
            // compared in hundredths; text that is not a number gives 0.
            return (float) Math.round(Float.valueOf(editText.getText()
                    .toString()) * 100f) / 100f * 100;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final boolean isInputValid() {
        // The rule check runs first, with its toast; the range check itself shows nothing.
        if (super.isInputValid()) {
            float value = getNumericValue();
            return (!(value < min) && !(value > max));
        }
        return false;
    }
}
